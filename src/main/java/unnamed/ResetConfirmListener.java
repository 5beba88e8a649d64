/*
 * On confirm, clears the done days and next_read, then calls updateProgress so the main screen
 * shows the cleared state at once; without next_read the read button opens day 1 again.
 */
package unnamed;

import android.content.DialogInterface;

import ru.veltavan.bibleforyear.MainActivity;

/**
 * "Да" of the reset dialog: forgets every done day and next_read.
 */
public final class ResetConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity main;

    public ResetConfirmListener(MainActivity main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        main.planManager.reset();
        main.prefs.edit().remove("next_read").apply();
        main.updateProgress();
    }
}
