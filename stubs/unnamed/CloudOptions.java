package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for the Firebase app's options (FirebaseOptions), read from the string resources
 * google_app_id and project_id that the app ships.
 */
public final class CloudOptions {
    public final String applicationId;
    public final String projectId;

    private CloudOptions(String applicationId, String projectId) {
        this.applicationId = applicationId;
        this.projectId = projectId;
    }

    // null when the app ships no google_app_id
    public static CloudOptions fromResource(Context context) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        int appId = res.getIdentifier("google_app_id", "string", pkg);
        if (appId == 0) {
            return null;
        }
        int projectId = res.getIdentifier("project_id", "string", pkg);
        return new CloudOptions(res.getString(appId), projectId == 0 ? null : res.getString(projectId));
    }
}
