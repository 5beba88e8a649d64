/*
 * Holds the main screen's views as plain View fields, which callers cast to the widget they need.
 * planButton and readButton have the same type, so swapping their constructor positions would
 * compile unnoticed.
 */
package unnamed;

import android.view.View;

/**
 * Views of the main screen (layout activity_main).
 */
public final class LayoutBinding {
    public final View root;
    public final View planButton;
    public final View readButton;
    public final View content;
    public final View toolbar;
    public final View progressText;

    public LayoutBinding(View root, View planButton, View readButton, View content, View toolbar, View progressText) {
        this.root = root;
        this.planButton = planButton;
        this.readButton = readButton;
        this.content = content;
        this.toolbar = toolbar;
        this.progressText = progressText;
    }
}
