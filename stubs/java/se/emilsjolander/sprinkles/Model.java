package se.emilsjolander.sprinkles;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.sprinkles.annotations.AutoIncrement;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

/**
 * Stand-in for the Sprinkles ORM's model base: the subclass names its table with @Table and its
 * columns with @Column; the @Key field is the row's key, filled in on insert when it is also
 * @AutoIncrement.
 */
public abstract class Model {

    /** Inserts the row, or updates it when a row with this key exists. */
    public boolean save() {
        SQLiteDatabase db = Sprinkles.getDatabase();
        ContentValues values = new ContentValues();
        Field key = null;
        boolean stored = exists();
        try {
            for (Field field : columns(getClass())) {
                if (field.isAnnotationPresent(Key.class)) {
                    key = field;
                }
                if (field.isAnnotationPresent(AutoIncrement.class) && !stored) {
                    continue;
                }
                put(values, field.getAnnotation(Column.class).value(), field.get(this));
            }
            if (stored) {
                return db.update(tableName(getClass()), values, keyClause(key), null) > 0;
            }
            long rowId = db.insert(tableName(getClass()), null, values);
            if (rowId == -1) {
                return false;
            }
            if (key != null && key.isAnnotationPresent(AutoIncrement.class)) {
                if (key.getType() == int.class || key.getType() == Integer.class) {
                    key.set(this, (int) rowId);
                } else {
                    key.set(this, rowId);
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void delete() {
        Field key = keyField(getClass());
        if (key != null) {
            Sprinkles.getDatabase().delete(tableName(getClass()), keyClause(key), null);
        }
    }

    /** Whether a row with this model's key is stored. */
    public boolean exists() {
        Field key = keyField(getClass());
        if (key == null) {
            return false;
        }
        android.database.Cursor cursor = Sprinkles.getDatabase().rawQuery(
                "SELECT 1 FROM " + tableName(getClass()) + " WHERE " + keyClause(key), null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private String keyClause(Field key) {
        try {
            return key.getAnnotation(Column.class).value() + "=" + Utils.sqlValue(key.get(this));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static String tableName(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Table table = c.getAnnotation(Table.class);
            if (table != null) {
                return table.value();
            }
        }
        throw new IllegalStateException(type.getName() + " has no @Table");
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field keyField(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(Key.class)) {
                return field;
            }
        }
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }
}
