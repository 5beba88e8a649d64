/*
 * Moves the done days between PlanManager and one document per signed-in user. upload replaces the
 * document's done list with the local days; download merges the document's days into the local
 * ones. Both build the path from the current user, so a user must be signed in first, which
 * ActivityClickListener and ResultHandler arrange.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the done days of the signed-in user in the cloud document users/{uid}.
 */
public final class CloudSync {
    private final PlanManager planManager;

    public CloudSync(Context context, PlanManager planManager) {
        this.planManager = planManager;
        CloudApp.initializeApp(context);
    }

    // Отмечает прочитанными дни из документа облака
    static void markDone(DocumentSnapshot snapshot, PlanManager planManager) {
        // Entries are read as Number, so whole numbers stored as Long or Double both work; a
        // missing field marks nothing.
        List<?> days = (List<?>) snapshot.get("done");
        if (days != null) {
            for (Object day : days) {
                planManager.markDone(((Number) day).intValue());
            }
        }
    }

    private DocRef userDoc() {
        return FirebaseFirestore.getInstance().document("users/" + FirebaseAuth.getInstance().getCurrentUser().info.uid);
    }

    public Task<Void> upload() {
        Map<String, Object> data = new HashMap<>();
        data.put("done", planManager.doneDays());
        // set without merge replaces the whole document, so the cloud list becomes exactly the
        // local list, sorted, and days only in the cloud are dropped.
        return userDoc().set(data);
    }

    public Task<Void> download() {
        return userDoc().get().onSuccessTask(snapshot -> {
            markDone(snapshot, planManager);
            return Tasks.forResult(null);
        });
    }
}
