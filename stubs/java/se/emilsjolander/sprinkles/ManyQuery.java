package se.emilsjolander.sprinkles;

/** Stand-in for the Sprinkles ORM's many-row query: get() runs it. */
public final class ManyQuery<T extends Model> {
    private final Class<T> type;
    private final String sql;

    ManyQuery(Class<T> type, String sql) {
        this.type = type;
        this.sql = sql;
    }

    public CursorList<T> get() {
        return new CursorList<>(Sprinkles.getDatabase().rawQuery(sql, null), type);
    }
}
