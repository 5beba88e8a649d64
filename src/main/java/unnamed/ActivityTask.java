/*
 * Runs one upload or download. run marks the backup dialog busy, starts the CloudSync task and
 * registers itself for its end. onComplete records the time of a successful upload, refreshes
 * progress and puts the outcome into the dialog. The dialog may be closed at either moment, so
 * both methods read dialogBinding afresh and leave the dialog alone when it is null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ru.veltavan.bibleforyear.MainActivity;

/**
 * One upload or download, shown in the open backup dialog while it runs and when it ends.
 */
public final class ActivityTask implements Runnable, OnCompleteListener<Void> {
    private final MainActivity main;
    private final SyncMode mode;

    public ActivityTask(MainActivity main, SyncMode mode) {
        this.main = main;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (main.dialogBinding != null) {
            MainActivity.setBackupBusy(main.dialogBinding, true);
        }
        Task<Void> task = mode == SyncMode.UPLOAD ? main.cloudSync.upload() : main.cloudSync.download();
        task.addOnCompleteListener(this);
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            if (mode == SyncMode.UPLOAD) {
                main.prefs.edit().putLong("last_backup_at", System.currentTimeMillis()).apply();
            }
            main.updateProgress();
        }
        // Read once into a local, so the null check and the uses below see the same binding.
        BackupBinding dialog = main.dialogBinding;
        if (dialog != null) {
            MainActivity.setBackupBusy(dialog, false);
            TextView status = (TextView) dialog.statusText;
            status.setText(task.isSuccessful() ? main.getBackupStatus() : "Ошибка: " + task.getException().getMessage());
            status.setVisibility(View.VISIBLE);
        }
    }
}
