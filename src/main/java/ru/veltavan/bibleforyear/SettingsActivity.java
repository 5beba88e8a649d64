package ru.veltavan.bibleforyear;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import unnamed.CompatActivity;
import unnamed.KotlinChecks;
import unnamed.Logger;
import unnamed.PrefManager;
import unnamed.PreferenceFragmentBase;
import unnamed.PreferenceXmlInflater;
import unnamed.SupportActionBar;
import unnamed.SupportFragmentManager;
import unnamed.Texts;
import unnamed.TransactionRecord;

public final class SettingsActivity extends CompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.settings_activity);
        View findViewById = findViewById(R.id.settings_container);
        KotlinChecks.checkNotNull(findViewById);
        // Only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second one over it.
        if (bundle == null) {
            SupportFragmentManager fragmentManager = getSupportFragmentManager();
            TransactionRecord transaction = new TransactionRecord(fragmentManager);
            // operation code 2 replaces the container's current fragment
            transaction.doAddOp(R.id.settings_container, new SettingsFragment(), null, 2);
            transaction.commitInternal(false);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        SupportActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Настройки");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static final class SettingsFragment extends PreferenceFragmentBase {
        @Override
        public final void onCreatePreferences(String str) {
            PrefManager manager = preferenceManager;
            if (manager != null) {
                Context context = getContext();
                // inflating stays true while the XML is turned into preferences and attached. The
                // shared editor is applied once afterwards, and then the flag is cleared.
                manager.inflating = true;
                PreferenceXmlInflater inflater = new PreferenceXmlInflater(context, manager);
                XmlResourceParser xml = context.getResources().getXml(R.xml.preferences);
                PreferenceGroup group;
                try {
                    group = inflater.inflate(xml);
                } finally {
                    // Closed in finally so the parser is released even when inflate throws.
                    xml.close();
                }
                PreferenceScreen screen = (PreferenceScreen) group;
                Preference preference = screen;
                preference.onAttachedToHierarchy(manager);
                SharedPreferences.Editor editor = manager.editor;
                if (editor != null) {
                    editor.apply();
                }
                manager.inflating = false;
                // A non-null key selects a nested screen as the root. A key that does not name a
                // PreferenceScreen is logged, and the current screen is left unchanged.
                if (str != null) {
                    preference = screen.findPreference(str);
                    if (!(preference instanceof PreferenceScreen)) {
                        Logger.warn(Texts.concat("Preference object with key ", str, " is not a PreferenceScreen"));
                        return;
                    }
                }
                PreferenceScreen targetScreen = (PreferenceScreen) preference;
                PrefManager currentManager = preferenceManager;
                PreferenceGroup current = currentManager.preferenceScreen;
                // Setting the same screen again is skipped. Otherwise the old screen is emptied
                // before the swap. Message 1 is queued only after initialization and only if none
                // is already pending, so at most one is waiting.
                if (targetScreen != current) {
                    if (current != null) {
                        current.removeAll();
                    }
                    currentManager.preferenceScreen = targetScreen;
                    havePrefs = true;
                    if (initDone) {
                        Handler handler = this.handler;
                        if (!handler.hasMessages(1)) {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
                return;
            }
            // preferenceManager is null until the base onCreate has run.
            Logger.error("This should be called after super.onCreate.");
        }
    }
}
