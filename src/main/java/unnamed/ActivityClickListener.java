/*
 * Routes clicks from several screens through one listener chosen by a byte tag. The read and plan
 * buttons start ReaderActivity or PlanActivity, the save and restore buttons go through sync, and
 * any other tag finishes the activity. Tags 0 to 3 cast the held activity to MainActivity, so they
 * must only be given to listeners built with a MainActivity, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

import ru.veltavan.bibleforyear.MainActivity;
import ru.veltavan.bibleforyear.PlanActivity;
import ru.veltavan.bibleforyear.ReaderActivity;

/**
 * Buttons of the main screen (0 read, 1 plan), the backup dialog (2 save, 3 restore) and the about
 * screen (4 start).
 */
public final class ActivityClickListener implements View.OnClickListener {
    private final AppCompatActivity activity;
    private final byte tag;

    public ActivityClickListener(AppCompatActivity activity, byte tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        switch (tag) {
            case 0:
                // With no next_read stored, the reader opens day 1; ReadClickListener stores the
                // day after the one just read, so after reading day 2 this gives 3.
                int nextRead = ((MainActivity) activity).prefs.getInt("next_read", 1);
                activity.startActivity(new Intent(activity, ReaderActivity.class).putExtra("id", nextRead));
                break;
            case 1:
                activity.startActivity(new Intent(activity, PlanActivity.class));
                break;
            case 2:
                sync(((MainActivity) activity).uploadLauncher, SyncMode.UPLOAD);
                break;
            case 3:
                sync(((MainActivity) activity).downloadLauncher, SyncMode.DOWNLOAD);
                break;
            default:
                activity.finish();
        }
    }

    // Без вошедшего пользователя сначала вход, синхронизацию потом запустит ResultHandler
    private void sync(ActivityResultLauncher<Void> signIn, SyncMode mode) {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            signIn.launch(null);
        } else {
            ((MainActivity) activity).startSync(mode);
        }
    }
}
