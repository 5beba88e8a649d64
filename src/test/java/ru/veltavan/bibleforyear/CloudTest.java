/*
 * Robolectric tests of the main screen's reset and backup menus and of the cloud import at start,
 * driven through the real toolbar menu and dialogs. Each test starts from readTwoDays and checks
 * the progress text, where 2 of the plan's 4 days give 50.0%. signOut runs after every test, so
 * each one starts with no user.
 */
package ru.veltavan.bibleforyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static ru.veltavan.bibleforyear.ReadingTest.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.SignInActivity;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    // The signed-in user of the FirebaseAuth stand-in lives for the whole test run
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    // Главный экран нового пользователя, прочитавшего дни 1 и 2
    private static MainActivity readTwoDays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.planManager.markDone(1);
        main.planManager.markDone(2);
        main.prefs.edit().putInt("next_read", 3).apply();
        // Called by hand because PlanManager.markDone does not touch the screen.
        main.updateProgress();
        return main;
    }

    private static Dialog menuDialog(MainActivity main, int itemId) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        // These menu items open a dialog rather than an activity, so the latest dialog is the one
        // just shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void resetAsksFirstThenClearsProgress() {
        MainActivity main = readTwoDays();
        ((AlertDialog) menuDialog(main, R.id.action_reset)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only cancel was pressed, so progress must still read 50.0%.
        assertEquals("Ваш прогресс: 50.0%", text(main, R.id.tvProgress));

        ((AlertDialog) menuDialog(main, R.id.action_reset)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming goes through ResetConfirmListener, which clears the done days and next_read,
        // so progress reads 0.0% and the read button is back to its first-run text.
        assertEquals("Ваш прогресс: 0.0%", text(main, R.id.tvProgress));
        assertEquals("Начать чтение", text(main, R.id.buttonRead));
        assertFalse(main.prefs.contains("next_read"));
    }

    @Test
    public void backupSavesAfterSignInAndRestores() {
        MainActivity main = readTwoDays();
        Dialog dialog = menuDialog(main, R.id.action_backup);
        TextView status = dialog.findViewById(R.id.tvBackupStatus);
        // No last_backup_at is stored yet, so the status shows the no-backup text.
        assertEquals("Копий ещё не делали", status.getText().toString());

        // No user is signed in, so save starts the sign-in screen for a result instead of
        // uploading.
        dialog.findViewById(R.id.buttonSave).performClick();
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // Running SignInActivity signs a user in; reporting RESULT_OK then makes ResultHandler
        // start the upload.
        Robolectric.buildActivity(SignInActivity.class, signIn).setup();
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        String today = DateFormat.getDateInstance(DateFormat.LONG, Locale.forLanguageTag("ru")).format(new Date());
        // After a successful upload, the status is expected to show today's date in the long
        // Russian format.
        assertEquals("Последняя копия: " + today, status.getText().toString());

        // Local progress is cleared, so only the downloaded days can bring it back to 50.0%.
        main.planManager.reset();
        // The user is still signed in, so restore downloads at once, with no sign-in screen.
        dialog.findViewById(R.id.buttonRestore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ваш прогресс: 50.0%", text(main, R.id.tvProgress));
    }

    @Test
    public void signedInUserProgressImportedAtStart() {
        Robolectric.buildActivity(SignInActivity.class).setup();
        MainActivity main = readTwoDays();
        // The upload writes days 1 and 2 to the signed-in user's document.
        main.cloudSync.upload();
        shadowOf(Looper.getMainLooper()).idle();
        // commit clears local progress and the import flag synchronously, so the next start has
        // nothing local and must import again.
        main.prefs.edit().clear().commit();

        // A start with a signed-in user and no import flag is expected to fetch the document and
        // show 50.0% with no tap.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Ваш прогресс: 50.0%", text(fresh, R.id.tvProgress));
    }
}
