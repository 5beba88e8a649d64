/*
 * Holds the reader screen's views with their concrete widget types, so callers need no casts,
 * unlike LayoutBinding and BackupBinding. The constructor stores the five views as given.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Views of the reader screen (layout reader).
 */
public final class ReaderBinding {
    public final CoordinatorLayout root;
    public final Button button;
    public final NestedScrollView scrollView;
    public final TextView textView;
    public final MaterialToolbar toolbar;

    public ReaderBinding(CoordinatorLayout root, Button button, NestedScrollView scrollView,
                         TextView textView, MaterialToolbar toolbar) {
        this.root = root;
        this.button = button;
        this.scrollView = scrollView;
        this.textView = textView;
        this.toolbar = toolbar;
    }
}
