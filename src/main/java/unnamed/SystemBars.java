/*
 * Static helper with no state. style must be applied to each activity's window separately, since
 * edge-to-edge drawing is a setting of the window.
 */
package unnamed;

import android.view.Window;

import androidx.core.view.WindowCompat;

public final class SystemBars {
    private SystemBars() {
    }

    // Окно рисуется и под системными панелями; отступы добавляет EdgeInsets или fitsSystemWindows
    public static void style(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }
}
