/*
 * Hosts the app's preference screen, which the nested SettingsFragment builds from
 * R.xml.preferences, under a toolbar with an up arrow.
 */
package ru.veltavan.bibleforyear;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings_activity);
        View findViewById = findViewById(R.id.settings_container);
        // checkNotNull throws if the layout lacks settings_container, before any fragment is
        // placed there.
        Intrinsics.checkNotNull(findViewById);
        // A new fragment is created only when there is no saved state. After recreation the
        // fragment manager restores the one already in the container.
        if (bundle == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace swaps out the container's current fragment
            transaction.replace(R.id.settings_container, new SettingsFragment(), null);
            transaction.commit();
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Настройки");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts as back and returns to the calling screen.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static final class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public final void onCreatePreferences(Bundle bundle, String str) {
            // str is the root key; when it is null the whole preference hierarchy is shown.
            setPreferencesFromResource(R.xml.preferences, str);
        }
    }
}
