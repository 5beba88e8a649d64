/*
 * Shows the about screen, with its theme, text size and start button all driven by the app's
 * default shared preferences. onCreate reads night_mode and sets the global night mode before
 * super.onCreate, inflates the layout, checks that each required child view exists, then builds
 * the binding and sets up the toolbar, text and button. The options menu offers up navigation and
 * a link to settings. onDestroy ends the first-run cycle by clearing first_run, unless the
 * activity is only being recreated for a configuration change.
 */
package ru.veltavan.bibleforyear;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.AboutBinding;
import unnamed.ActivityClickListener;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.EdgeInsets;
import unnamed.Failures;
import androidx.appcompat.app.AppCompatDelegate;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import unnamed.SystemBars;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

public final class AboutActivity extends AppCompatActivity {
    public static final int DEFAULT_ZERO = 0;
    /**
     * Assigned only after every required child view has been found, and everything after that
     * point in onCreate relies on it.
     */
    public AboutBinding binding;
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int textSize = 0;
        // Mode 0 is MODE_PRIVATE. The name resolves to the app's default preferences file, the
        // same file onDestroy writes to.
        prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), 0);
        // 2 - ночной режим, 1 - дневной
        if (prefs.getBoolean("night_mode", false)) {
            // Set before super.onCreate so the chosen mode is already in effect when AppCompat
            // sets up this activity.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        SystemBars.style(getWindow());
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        // viewId always holds the ID being looked up, so if a lookup returns null the exception at
        // the end names that view's resource.
        int viewId = 2131296346;
        // This view is only checked for presence. The binding does not keep a reference to it.
        if ((AppBarLayout) ViewBindings.findChildViewById(view, 2131296346) != null) {
            viewId = 2131296358;
            Button startButton = (Button) ViewBindings.findChildViewById(view, 2131296358);
            if (startButton != null) {
                viewId = 2131296691;
                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, 2131296691);
                if (scrollView != null) {
                    viewId = 2131296791;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, 2131296791);
                    if (toolbar != null) {
                        viewId = 2131296810;
                        TextView aboutText = (TextView) ViewBindings.findChildViewById(view, 2131296810);
                        if (aboutText != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new AboutBinding(root, startButton, scrollView, toolbar, aboutText);
                            setContentView(root);
                            EdgeInsets.apply(binding.scrollView);
                            setSupportActionBar(binding.toolbar);
                            ActionBar actionBar = getSupportActionBar();
                            if (actionBar != null) {
                                // The resulting up arrow arrives as android.R.id.home in
                                // onOptionsItemSelected.
                                actionBar.setDisplayHomeAsUpEnabled(true);
                            }
                            // A missing preference defaults to "medium", which gives 18. Any other
                            // stored string matches no branch and leaves textSize at 0.
                            String fontSize = prefs.getString("font_size", "medium");
                            if (Intrinsics.areEqual(fontSize, "small")) {
                                textSize = 14;
                            } else if (Intrinsics.areEqual(fontSize, "medium")) {
                                textSize = 18;
                            } else if (Intrinsics.areEqual(fontSize, "large")) {
                                textSize = 24;
                            }
                            // The single-argument setTextSize takes sp units, so 14, 18 and 24
                            // scale with the system font setting.
                            binding.aboutText.setTextSize(textSize);
                            if (prefs.getBoolean("first_run", true)) {
                                binding.startButton.setVisibility(View.VISIBLE);
                                // The listener is attached only on a first run. In the other
                                // branch the button stays hidden and has no listener.
                                binding.startButton.setOnClickListener(new ActivityClickListener(this, (byte) 4));
                            } else {
                                // INVISIBLE, unlike GONE, keeps the button's space in the layout.
                                binding.startButton.setVisibility(View.INVISIBLE);
                            }
                            // Returning here is the only way to skip the throw below.
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null, with viewId naming that
        // lookup.
        Failures.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.about, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Goes through the back dispatcher, so any registered callbacks run first. With none,
            // the activity finishes and onDestroy then clears first_run.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == R.id.action_settings_main) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        // Clearing "first_run" here means neither the start button nor MainActivity's automatic
        // launch of this screen happens again. A recreation (rotation, theme) keeps it.
        // apply() writes asynchronously.
        if (!isChangingConfigurations()) {
            SharedPreferences.Editor editor = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), 0).edit();
            editor.putBoolean("first_run", false);
            editor.apply();
        }
        super.onDestroy();
    }
}
