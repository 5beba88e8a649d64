/*
 * Holds the backup dialog's views as plain View fields, so callers cast them to the widget they
 * need, as ActivityTask does with statusText. MainActivity.dialogBinding keeps one only while the
 * dialog is open, since BackupDismissListener nulls it on dismiss.
 */
package unnamed;

import android.view.View;

/**
 * Views of the backup dialog (layout dialog_backup).
 */
public final class BackupBinding {
    public final View root;
    public final View restoreButton;
    public final View saveButton;
    public final View progressBar;
    public final View statusText;
    public final View backupText;

    public BackupBinding(View root, View restoreButton, View saveButton, View progressBar, View statusText, View backupText) {
        this.root = root;
        this.restoreButton = restoreButton;
        this.saveButton = saveButton;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.backupText = backupText;
    }
}
