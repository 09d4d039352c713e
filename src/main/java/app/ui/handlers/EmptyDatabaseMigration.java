package app.ui.handlers;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseMigration;

/**
 * Migration step that makes no schema change.
 */
public final class EmptyDatabaseMigration extends DatabaseMigration {
    @Override
    public final void migrate(SQLiteDatabase sqLiteDatabase) {}
}
