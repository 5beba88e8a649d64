/*
 * Runs the app's home screen and its start-up work. onCreate first migrates reading progress,
 * once, from an old SQLite database into PlanManager, then applies the stored night mode and binds
 * the layout. Next, if no cloud import has happened yet, it makes sure a default Firebase app
 * exists and, for a signed-in user, reads the Firestore document users/{uid} once and hands the
 * result to CloudImportCallback; a first run also opens AboutActivity. onResume refreshes the
 * progress text and rebinds the two main buttons. The options menu opens settings, about, a reset
 * confirmation, or a backup dialog whose binding is kept in dialogBinding.
 */
package ru.veltavan.bibleforyear;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.ActivityAction;
import unnamed.ActivityClickListener;
import unnamed.ActivityTask;
import unnamed.Arguments;
import unnamed.AsyncListener;
import unnamed.AuthUser;
import unnamed.BackupBinding;
import unnamed.BackupDismissListener;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.BaseSegmentPath;
import unnamed.CloudApp;
import unnamed.CloudImportCallback;
import com.google.firebase.FirebaseOptions;
import unnamed.BibleDbHelper;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.DirectExecutors;
import unnamed.DocKey;
import unnamed.DocRef;
import unnamed.EdgeInsets;
import unnamed.EventHub;
import unnamed.Failures;
import unnamed.Guards;
import unnamed.LayoutBinding;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ListenBridge;
import unnamed.ListenFlags;
import unnamed.ListenerHandle;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.PathQuery;
import unnamed.PlanManager;
import android.preference.PreferenceManager;
import unnamed.QueryListenerEntry;
import unnamed.QueryTarget;
import unnamed.QueueTask;
import unnamed.ResetConfirmListener;
import unnamed.ResultContract;
import unnamed.ResultHandler;
import unnamed.SegmentPath;
import androidx.collection.ArrayMap;
import unnamed.StoreRegistry;
import unnamed.SuccessHandler;
import unnamed.CloudSync;
import unnamed.SyncClient;
import unnamed.SyncMode;
import unnamed.SystemBars;
import java.util.concurrent.Executor;
import androidx.viewbinding.ViewBindings;
import unnamed.WorkQueue;

/**
 * Главная активность программы.
 * Она выполняет следующие функции:
 * 1. Управляет состоянием программы и основными её диалоговыми окнами
 * 2. Управляет основной бизнес-логикой программы как синхронизация с облачным хранилищем
 * 3. Предоставляет основной интерфейс взаимодействия с пользователем
 */
public final class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_ZERO = 0;
    // Привязка к интерфейсу
    public LayoutBinding binding;
    // Данные о программе
    public SharedPreferences prefs;
    // Данные о теме
    public boolean nightMode;

    public BibleDbHelper myDbHelper;
    /**
     * The same instance is given to cloudSync and to the import callback, so all three act on one
     * progress store.
     */
    public PlanManager planManager;
    public CloudSync cloudSync;
    /**
     * Replaced each time the backup dialog opens, so it holds the views of the most recent dialog.
     */
    public BackupBinding dialogBinding;

    // Блокирует кнопки диалога резервной копии на время операции
    public static void setBackupBusy(BackupBinding dialog, boolean busy) {
        // Busy disables both buttons and shows the spinner; not busy re-enables them and hides the
        // spinner with GONE. statusText is hidden when busy but is not made visible again here.
        boolean enabled = !busy;
        ((MaterialButton) dialog.saveButton).setEnabled(enabled);
        ((MaterialButton) dialog.restoreButton).setEnabled(enabled);
        ((ProgressBar) dialog.progressBar).setVisibility(busy ? View.VISIBLE : View.GONE);
        if (busy) {
            ((TextView) dialog.statusText).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Mode 0 is MODE_PRIVATE on the default preferences file, which every other preference
        // read in this class also uses.
        prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), 0);
        myDbHelper = new BibleDbHelper(this);
        planManager = new PlanManager(this);
        cloudSync = new CloudSync(this, planManager);

        // Начало миграции данных (понадобится всего раз)
        // Надо только вытащить из старой базы done = 1 и это всё

        if (!prefs.getBoolean("is_progress_migrated", false)) {
            File oldDbFile = ((AppCompatActivity) myDbHelper.context).getDatabasePath("bible_book_1_0.db");
            ArrayList<Integer> plansDone;
            boolean readFailed = false;

            // Защита от дурака
            if (!oldDbFile.exists()) {
                // A missing old file counts as a successful read of nothing, so the flag becomes
                // true below and no further attempts are made.
                plansDone = new ArrayList<>();
            } else {
                plansDone = new ArrayList<>();

                // On any exception the IDs read before the failure are still marked done, but the
                // flag stays unset and the old file is kept, so the next start tries again.
                try (SQLiteDatabase myInput = SQLiteDatabase.openDatabase(
                        oldDbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY
                );
                     Cursor rs = myInput.rawQuery("SELECT _id FROM year_plan WHERE done = 1", null)) {
                    while (rs.moveToNext()) plansDone.add(rs.getInt(0));
                } catch (Exception e) {
                    readFailed = true;
                }
            }

            // IDs read before a failure are applied too, so a later retry passes them to markDone
            // a second time.
            for (int i : plansDone)
                planManager.markDone(i);

            SharedPreferences.Editor editor = prefs.edit();
            // The flag records success only. readFailed keeps it false, so this block runs again
            // on the next start.
            editor.putBoolean("is_progress_migrated", !readFailed);
            editor.apply();
        }

        // apply() updates the in-memory preferences at once, so this read already sees the value
        // just stored. The old file is therefore deleted in the same start that migrated it.
        if (prefs.getBoolean("is_progress_migrated", false))
            ((AppCompatActivity) myDbHelper.context).deleteDatabase("bible_book_1_0.db");

        // Включение тёмной версии при необходимости (2 - ночной режим, 1 - дневной)
        nightMode = prefs.getBoolean("night_mode", false);
        if (nightMode) {
            // As in AboutActivity, the mode is set before super.onCreate so the activity is
            // created with it.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // Соответствующее оформление панели статуса
        SystemBars.style(getWindow());
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // viewId tracks the lookup in progress so the exception at the end names the first missing
        // view.
        int viewId = 2131296359;
        Button planButton = (Button) ViewBindings.findChildViewById(view, 2131296359);
        if (planButton != null) {
            viewId = 2131296361;
            Button readButton = (Button) ViewBindings.findChildViewById(view, 2131296361);
            if (readButton != null) {
                viewId = 2131296407;
                ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296407);
                if (content != null) {
                    viewId = 2131296791;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, 2131296791);
                    if (toolbar != null) {
                        viewId = 2131296809;
                        TextView progressText = (TextView) ViewBindings.findChildViewById(view, 2131296809);
                        if (progressText != null) {
                            CoordinatorLayout root = (CoordinatorLayout) view;
                            binding = new LayoutBinding(root, planButton, readButton, content, toolbar, progressText);
                            setContentView(root);
                            EdgeInsets.apply((ConstraintLayout) binding.content);
                            setSupportActionBar((MaterialToolbar) binding.toolbar);
                            // Captured so the import callback below works on the same PlanManager
                            // as this activity.
                            PlanManager pm = planManager;
                            // Включение обратного вызова синхронизации
                            ActivityAction onImported = new ActivityAction(this, (byte) 2);
                            SharedPreferences syncPrefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), 0);
                            // Проверка, что ещё не загружали
                            if (!syncPrefs.getBoolean("is_cloud_progress_imported", false)) {
                                Object lock = CloudApp.LOCK;
                                ArrayMap instances;
                                ArrayList apps;
                                // The app list is copied under the lock, so the emptiness check
                                // works on a consistent snapshot.
                                synchronized (lock) {
                                    apps = new ArrayList<>((instances = CloudApp.INSTANCES).values());
                                }
                                if (apps.isEmpty()) {
                                    synchronized (lock) {
                                        // The [DEFAULT] key is checked again inside the second
                                        // locked block, because another thread may have registered
                                        // the app after the snapshot was taken.
                                        if (instances.containsKey("[DEFAULT]")) {
                                            CloudApp.getInstance();
                                        } else {
                                            FirebaseOptions options = FirebaseOptions.fromResource(this);
                                            if (options == null) {
                                                // Without options the code only logs a warning and
                                                // continues with the sign-in check.
                                                Log.w("FirebaseApp",
                                                        "Default FirebaseApp failed to initialize because no default options were found. This usually means that com.google.gms:google-services was not applied to your gradle project.");
                                            } else {
                                                CloudApp.initialize(this, options);
                                            }
                                        }
                                    }
                                }

                                // Проверка, что пользователь авторизован
                                // Если уже вошли или зарегистрировались, то проверить прогресс
                                // Если нет, то бесполезно проверять прогресс
                                FirebaseAuth auth = FirebaseAuth.getInstance();
                                AuthUser user = auth.getCurrentUser();
                                // With no signed-in user the import is marked done, so later
                                // starts skip this whole block regardless of any later sign-in.
                                if (user == null) {
                                    SharedPreferences.Editor editor = syncPrefs.edit();
                                    editor.putBoolean("is_cloud_progress_imported", true);
                                    editor.apply();
                                } else {
                                    // Разовое получение документа users/{uid} из Firestore
                                    // и передача его в обратный вызов импорта прогресса
                                    CloudApp app = CloudApp.getInstance();
                                    app.checkNotDeleted();
                                    StoreRegistry registry = (StoreRegistry) app.components.get(StoreRegistry.class);
                                    Guards.checkNotNull(registry, "Firestore component is not present.");
                                    FirebaseFirestore db;
                                    // The default Firestore instance is created at most once per
                                    // registry and cached under the key (default), all while
                                    // holding the registry's lock.
                                    synchronized (registry) {
                                        db = (FirebaseFirestore) registry.instances.get("(default)");
                                        if (db == null) {
                                            db = FirebaseFirestore.newInstance(registry.context, registry.app,
                                                    registry.authProvider, registry.appCheckProvider,
                                                    registry.metadataProvider);
                                            registry.instances.put("(default)", db);
                                        }
                                    }
                                    db.client.ensureConfigured();
                                    SegmentPath usersPath = SegmentPath.fromString("users");
                                    PathQuery usersQuery = PathQuery.atPath(usersPath);
                                    // A collection path needs an odd segment count; "users" has
                                    // one segment and passes.
                                    if (usersPath.segments.size() % 2 != 1) {
                                        throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but "
                                                + usersPath.canonicalString() + " has " + usersPath.segments.size());
                                    }
                                    String uid = user.info.uid;
                                    Guards.checkNotNull(uid, "Provided document path must not be null.");
                                    SegmentPath collectionPath = usersQuery.path;
                                    // uid is parsed as a path, so a uid that contains slashes
                                    // contributes more than one segment.
                                    BaseSegmentPath uidPath = SegmentPath.fromString(uid);
                                    ArrayList segments = new ArrayList<>(collectionPath.segments);
                                    segments.addAll(uidPath.segments);
                                    SegmentPath documentPath = (SegmentPath) collectionPath.withSegments(segments);
                                    // A document path needs an even segment count: users/abc gives
                                    // 2 and passes, while a uid such as a/b gives users/a/b with 3
                                    // and throws.
                                    if (documentPath.segments.size() % 2 != 0) {
                                        throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but "
                                                + documentPath.canonicalString() + " has " + documentPath.segments.size());
                                    }
                                    DocRef userDoc = new DocRef(new DocKey(documentPath), db);
                                    // The one-time read is built from a snapshot listener. result
                                    // is the task the import waits on, and registration receives
                                    // the listener handle below.
                                    TaskCompletionSource result = new TaskCompletionSource<>();
                                    TaskCompletionSource registration = new TaskCompletionSource<>();
                                    ListenFlags flags = new ListenFlags();
                                    flags.includeDocumentMetadata = true;
                                    flags.includeQueryMetadata = true;
                                    flags.waitForSync = true;
                                    Executor executor = DirectExecutors.DIRECT;
                                    ListenBridge bridge = new ListenBridge(result, registration, (byte) 0);
                                    // The bridges are chained: the snapshot bridge is bound to
                                    // userDoc and forwards to the bridge that holds both
                                    // completion sources.
                                    ListenBridge snapshotBridge = new ListenBridge(userDoc, bridge, (byte) 1);
                                    AsyncListener listener = new AsyncListener(executor, snapshotBridge);
                                    PathQuery docQuery = PathQuery.atPath(userDoc.key.path);
                                    SyncClient client = userDoc.firestore.client;
                                    ListenerHandle handle;
                                    // Registration runs under the client's lock. The listener
                                    // entry is queued on the hub's work queue rather than
                                    // registered inline, while the handle is created at once.
                                    synchronized (client) {
                                        client.ensureConfigured();
                                        EventHub hub = (EventHub) client.delegate;
                                        QueryTarget target = new QueryTarget(docQuery);
                                        synchronized (((WorkQueue) hub.queue).lock) {}
                                        QueryListenerEntry entry = new QueryListenerEntry(target, flags, listener);
                                        ((WorkQueue) hub.queue).enqueue(new QueueTask(hub, entry, (byte) 1));
                                        handle = new ListenerHandle(listener, hub, entry);
                                    }
                                    // Completing registration hands the handle to the bridge,
                                    // which received this completion source when it was
                                    // constructed.
                                    registration.setResult(handle);
                                    Task task = result.getTask();
                                    CloudImportCallback callback = new CloudImportCallback(pm, syncPrefs, auth, onImported);
                                    // Only a success listener is attached. If the read fails, no
                                    // callback runs and this code leaves
                                    // is_cloud_progress_imported unset, so the next start tries
                                    // again.
                                    task.addOnSuccessListener(new SuccessHandler(callback, (byte) 10));
                                }
                            }

                            // Проверка первого запуска и показ экрана «О программе» для новых пользователей
                            if (prefs.getBoolean("first_run", true))
                                startActivity(new Intent(this, AboutActivity.class));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        Failures.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings_main) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.action_reset) {
            DialogBuilder builder = new DialogBuilder(this);
            DialogParams params = (DialogParams) builder.params;
            params.title = "Сброс прогресса";
            params.message = "Действительно сбросить весь прогресс чтения?";
            ResetConfirmListener onConfirm = new ResetConfirmListener(this);
            params.positiveText = "Да";
            params.positiveListener = onConfirm;
            params.negativeText = "Нет";
            // The negative button has no listener, so pressing it only closes the dialog. The
            // reset itself is handled by ResetConfirmListener.
            params.negativeListener = null;
            builder.create().show();
        } else if (id == R.id.action_backup) {
            View view = getLayoutInflater().inflate(R.layout.dialog_backup, null, false);
            // Same viewId tracking as in onCreate, here for the backup dialog's views.
            int viewId = 2131296362;
            MaterialButton restoreButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131296362);
            if (restoreButton != null) {
                viewId = 2131296363;
                MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131296363);
                if (saveButton != null) {
                    viewId = 2131296666;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131296666);
                    if (progressBar != null) {
                        viewId = 2131296807;
                        TextView statusText = (TextView) ViewBindings.findChildViewById(view, 2131296807);
                        if (statusText != null) {
                            viewId = 2131296808;
                            TextView backupText = (TextView) ViewBindings.findChildViewById(view, 2131296808);
                            if (backupText != null) {
                                LinearLayout root = (LinearLayout) view;
                                BackupBinding backupBinding = new BackupBinding(root, restoreButton, saveButton, progressBar, statusText, backupText);
                                // The status line is recomputed from prefs each time the dialog
                                // opens.
                                statusText.setText(getBackupStatus());
                                saveButton.setOnClickListener(new ActivityClickListener(this, (byte) 2));
                                restoreButton.setOnClickListener(new ActivityClickListener(this, (byte) 3));
                                // Stored in the field so the dialog's views stay reachable after
                                // this method returns.
                                dialogBinding = backupBinding;

                                DialogBuilder dialog = new DialogBuilder(this);
                                DialogParams params = (DialogParams) dialog.params;
                                params.title = params.context.getText(R.string.title_import_export);
                                params.view = root;
                                params.positiveText = "Закрыть";
                                params.positiveListener = null;
                                // The dismiss listener is given this activity, so it can act on
                                // the activity's state when the dialog closes.
                                params.dismissListener = new BackupDismissListener(this);
                                dialog.create().show();
                                return true;
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null. The false return below is reached only if
            // the helper returns.
            Failures.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Перезагружаем тему
        if (nightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        updateProgress();

        ((Button) binding.readButton).setOnClickListener(new ActivityClickListener(this, (byte) 0));
        ((Button) binding.planButton).setOnClickListener(new ActivityClickListener(this, (byte) 1));
    }

    public final String getBackupStatus() {
        // 0 is the default when no backup was ever recorded and means none. Any other value is
        // read as milliseconds since the epoch.
        long timestamp = prefs.getLong("last_backup_at", 0);

        if (timestamp == 0)
            return "Копий ещё не делали";

        Locale locale = Locale.forLanguageTag("ru");
        // LONG style with the Russian locale gives a date with the month written out and no time
        // of day.
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, locale);
        Date date = new Date(timestamp);
        return "Последняя копия: " + df.format(date);
    }

    // Запуск синхронизации с облачным хранилищем
    public final void startSync(SyncMode type) {
        // run() is called directly, so the task starts on the calling thread.
        new ActivityTask(this, type).run();
    }

    /**
     * Registered in a field initialiser, during construction, which meets the rule that result
     * launchers be registered before the activity is started.
     */
    public final ActivityResultLauncher uploadLauncher = registerForActivityResult(
            new ResultContract((byte) 0),
            new ResultHandler(this, (byte) 0)
    );

    /**
     * Differs from uploadLauncher only in the byte passed to the contract and the handler.
     */
    public final ActivityResultLauncher downloadLauncher = registerForActivityResult(
            new ResultContract((byte) 1),
            new ResultHandler(this, (byte) 1)
    );

    public final void updateProgress() {
        // The button text switches to "Начать чтение" only when nothing is done.
        int done = planManager.doneCount();
        if (done == 0) ((Button) binding.readButton).setText("Начать чтение");
        else ((Button) binding.readButton).setText("Продолжить чтение");

        // Доля прочитанных дней от всего плана в процентах,
        // умноженная на 100 для округления до сотых
        double percent = (done / (float) ((ArrayList) planManager.plans).size() * 100.0f) * 100.0d;
        // NaN arises only from 0/0, an empty plan list with nothing done, and that case falls
        // through to Arguments.fail.
        if (!Double.isNaN(percent)) {
            // The clamp handles infinity: a positive done count with an empty plan list gives +∞,
            // which becomes Integer.MAX_VALUE and shows as 21474836.47%.
            double round = (percent > Integer.MAX_VALUE ? Integer.MAX_VALUE
                    : percent < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) Math.round(percent)) / 100.0d;

            ((TextView) binding.progressText).setText("Ваш прогресс: " + round + "%");
            return;
        }
        Arguments.fail("Cannot round NaN value.");
    }
}
