/*
 * Opens the app's SQLite database and, only when it is first created, fills it by running the
 * bundled SQL asset one statement at a time. PlanManager opens it to read the plan days and closes
 * it again.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Bible text and reading plan, created on first use from assets/bible.sql.
 */
public final class BibleDbHelper extends SQLiteOpenHelper {
    public final Context context;

    public BibleDbHelper(Context context) {
        super(context, "bible_plan.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A statement ends where a semicolon is followed by optional whitespace and a newline, so
        // a semicolon in the middle of a line does not split it.
        try (InputStream in = context.getAssets().open("bible.sql");
             Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n")) {
            while (statements.hasNext()) {
                db.execSQL(statements.next());
            }
        } catch (IOException e) {
            // Rethrown as the unchecked SQLException because onCreate cannot declare IOException.
            throw new SQLException("Cannot read bible.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getReadableDatabase();
    }
}
