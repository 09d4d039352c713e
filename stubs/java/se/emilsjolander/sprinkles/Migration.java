package se.emilsjolander.sprinkles;

import android.database.sqlite.SQLiteDatabase;

/** Stand-in for the Sprinkles ORM's schema step: run once, in the order added to Sprinkles. */
public abstract class Migration {
    public abstract void migrate(SQLiteDatabase database);
}
