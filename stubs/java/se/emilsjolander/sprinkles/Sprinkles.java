package se.emilsjolander.sprinkles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sprinkles ORM (not available from the registry): one SQLite database whose
 * version is the number of migrations added; opening it runs the migrations it has not run yet.
 */
public final class Sprinkles {

    private static Sprinkles instance;

    private final Context context;
    private final List<Migration> migrations = new ArrayList<>();
    private SQLiteOpenHelper helper;

    private Sprinkles(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Sprinkles init(Context context) {
        // Each start of the application opens the database of its own context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new Sprinkles(context);
        }
        return instance;
    }

    public void addMigration(Migration migration) {
        migrations.add(migration);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (instance == null) {
            throw new IllegalStateException("Sprinkles.init has not been called");
        }
        if (instance.helper == null) {
            final List<Migration> steps = instance.migrations;
            instance.helper = new SQLiteOpenHelper(instance.context, "sprinkles.db", null, Math.max(1, steps.size())) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    migrate(db, 0, steps.size());
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    migrate(db, oldVersion, newVersion);
                }

                private void migrate(SQLiteDatabase db, int from, int to) {
                    for (int i = from; i < to && i < steps.size(); i++) {
                        steps.get(i).migrate(db);
                    }
                }
            };
        }
        return instance.helper.getWritableDatabase();
    }
}
