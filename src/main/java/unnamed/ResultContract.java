/*
 * Defines the sign-in round trip for the Activity Result API. The input is empty, the intent opens
 * SignInActivity, and any result code other than RESULT_OK, such as a cancel, counts as not signed
 * in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Opens the sign-in screen; the result says whether a user is now signed in.
 */
public final class ResultContract extends ActivityResultContract<Void, Boolean> {
    public ResultContract(byte tag) {
    }

    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent(context, SignInActivity.class);
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK;
    }
}
