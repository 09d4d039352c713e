/*
 * Database migration step whose migrate body is empty, so it changes no schema.
 */
package app.ui.handlers;

import android.database.sqlite.SQLiteDatabase;

import se.emilsjolander.sprinkles.Migration;

public final class EmptyDatabaseMigration extends Migration {
    @Override
    public final void migrate(SQLiteDatabase sqLiteDatabase) {}
}
