/*
 * Holds the plan screen's views as plain View fields that callers cast as needed; the constructor
 * only assigns them, with no checks.
 */
package unnamed;

import android.view.View;

/**
 * Views of the plan screen (layout plan_activity): the root, the list and the toolbar.
 */
public final class PlanHolder {
    public final View root;
    public final View recyclerView;
    public final View toolbar;

    public PlanHolder(View root, View recyclerView, View toolbar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
