package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

import java.util.UUID;

/**
 * Stand-in for the sign-in screen, a service not rebuilt here: signs a new user in and returns
 * RESULT_OK at once.
 */
public final class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAuth.getInstance().signIn(new AuthUser(UUID.randomUUID().toString()));
        setResult(RESULT_OK);
        finish();
    }
}
