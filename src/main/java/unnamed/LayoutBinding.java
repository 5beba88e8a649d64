package unnamed;

import android.view.View;

/**
 * Views of an inflated layout (the main screen or the backup dialog), in the order their owner
 * reads them.
 */
public final class LayoutBinding {
    public final View root;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final View fifth;

    public LayoutBinding(View root, View first, View second, View third, View fourth, View fifth) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
