package unnamed;

import android.view.View;

/**
 * Views of the plan screen (layout plan_activity): the root, the list and the toolbar.
 */
public final class PlanHolder {
    public final View first;
    public final View second;
    public final View third;

    public PlanHolder(View first, View second, View third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
