package se.emilsjolander.sprinkles;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.lang.reflect.Field;

import se.emilsjolander.sprinkles.annotations.Column;

/** Stand-in for the Sprinkles ORM's helpers: SQL with its arguments bound, and a row read into a model. */
public final class Utils {
    private Utils() {
    }

    /** Replaces each ? of sql, in order, with the SQL literal of the next argument. */
    public static String insertSqlArgs(String sql, Object[] args) {
        if (args == null || args.length == 0) {
            return sql;
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '?' && next < args.length) {
                out.append(sqlValue(args[next++]));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    static String sqlValue(Object value) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return DatabaseUtils.sqlEscapeString(value.toString());
    }

    /** A new model of type whose @Column fields hold the cursor's current row. */
    public static <T extends Model> T getResultFromCursor(Class<T> type, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : Model.columns(type)) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).value());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> t = field.getType();
                if (t == long.class || t == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (t == int.class || t == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (t == short.class || t == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (t == double.class || t == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (t == float.class || t == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (t == byte[].class) {
                    field.set(model, cursor.getBlob(index));
                } else {
                    field.set(model, cursor.getString(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + type.getName() + " from the cursor", e);
        }
    }
}
