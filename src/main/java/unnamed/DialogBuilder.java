/*
 * Builds an AlertDialog from the fields that callers set on params beforehand. create reads them
 * when it is called, so changes to params after create do not reach that dialog.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class DialogBuilder {
    public final DialogParams params;

    public DialogBuilder(Context context) {
        params = new DialogParams(context);
    }

    public AlertDialog create() {
        return new AlertDialog.Builder(params.context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .setNegativeButton(params.negativeText, params.negativeListener)
                .setView(params.view)
                .setOnDismissListener(params.dismissListener)
                .create();
    }
}
