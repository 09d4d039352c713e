package se.emilsjolander.sprinkles;

import android.database.Cursor;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Stand-in for the Sprinkles ORM's query result: the rows, read into models as they are iterated. */
public final class CursorList<T extends Model> implements Iterable<T>, Closeable {
    private final Cursor cursor;
    private final Class<T> type;

    CursorList(Cursor cursor, Class<T> type) {
        this.cursor = cursor;
        this.type = type;
    }

    @Override
    public Iterator<T> iterator() {
        cursor.moveToPosition(-1);
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                boolean more = cursor.getCount() > cursor.getPosition() + 1;
                if (!more) {
                    close();
                }
                return more;
            }

            @Override
            public T next() {
                cursor.moveToNext();
                return Utils.getResultFromCursor(type, cursor);
            }
        };
    }

    public List<T> asList() {
        List<T> list = new ArrayList<>();
        for (T item : this) {
            list.add(item);
        }
        return list;
    }

    @Override
    public void close() {
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }
}
