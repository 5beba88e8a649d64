/*
 * Holds the about screen's views with their concrete widget types, so callers need no casts. The
 * constructor only stores the five views it is given and checks none of them for null.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of the about screen (layout activity_about).
 */
public final class AboutBinding {
    public final ConstraintLayout root;
    /**
     * The start button; an ActivityClickListener with any tag other than 0 to 3 finishes the
     * activity it holds.
     */
    public final Button startButton;
    public final NestedScrollView scrollView;
    public final MaterialToolbar toolbar;
    public final TextView aboutText;

    public AboutBinding(ConstraintLayout root, Button startButton, NestedScrollView scrollView,
                        MaterialToolbar toolbar, TextView aboutText) {
        this.root = root;
        this.startButton = startButton;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.aboutText = aboutText;
    }
}
