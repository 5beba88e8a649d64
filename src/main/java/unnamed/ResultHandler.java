/*
 * Receives the sign-in result and, only when it is true, starts the sync the user first asked for.
 * Tag 0 gives an upload and any other tag a download; a failed sign-in does nothing.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import ru.veltavan.bibleforyear.MainActivity;

/**
 * After sign-in: 0 starts the upload, 1 the download that the user asked for.
 */
public final class ResultHandler implements ActivityResultCallback<Boolean> {
    private final MainActivity main;
    private final byte tag;

    public ResultHandler(MainActivity main, byte tag) {
        this.main = main;
        this.tag = tag;
    }

    @Override
    public void onActivityResult(Boolean signedIn) {
        if (signedIn) {
            main.startSync(tag == 0 ? SyncMode.UPLOAD : SyncMode.DOWNLOAD);
        }
    }
}
