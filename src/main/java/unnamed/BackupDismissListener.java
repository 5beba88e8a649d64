/*
 * Clears MainActivity.dialogBinding when the backup dialog goes away, so an ActivityTask that
 * finishes later finds null and skips the closed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import ru.veltavan.bibleforyear.MainActivity;

public final class BackupDismissListener implements DialogInterface.OnDismissListener {
    private final MainActivity main;

    public BackupDismissListener(MainActivity main) {
        this.main = main;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        main.dialogBinding = null;
    }
}
