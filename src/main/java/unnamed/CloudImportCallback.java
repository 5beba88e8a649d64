/*
 * Consumes the user's cloud document fetched at start. It adds each listed day to the done days
 * through CloudSync.markDone, stores a flag that the import happened, then runs onDone. Days
 * already done locally stay done, since markDone only adds.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.function.Consumer;

/**
 * Applies the done days of the signed-in user's cloud document fetched at start, once.
 */
public final class CloudImportCallback implements Consumer<DocumentSnapshot> {
    private final PlanManager planManager;
    private final SharedPreferences prefs;
    private final FirebaseAuth auth;
    private final Runnable onDone;

    public CloudImportCallback(PlanManager planManager, SharedPreferences prefs, FirebaseAuth auth, Runnable onDone) {
        this.planManager = planManager;
        this.prefs = prefs;
        this.auth = auth;
        this.onDone = onDone;
    }

    @Override
    public void accept(DocumentSnapshot snapshot) {
        // Пользователь вышел, пока документ загружался: не импортировать
        if (auth.getCurrentUser() == null) {
            return;
        }
        CloudSync.markDone(snapshot, planManager);
        // The flag is written only after the days are merged, so a throw while marking leaves it
        // unset.
        prefs.edit().putBoolean("is_cloud_progress_imported", true).apply();
        onDone.run();
    }
}
