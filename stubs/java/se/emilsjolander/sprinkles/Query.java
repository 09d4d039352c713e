package se.emilsjolander.sprinkles;

/** Stand-in for the Sprinkles ORM's query entry: raw SQL whose ? marks take the given arguments. */
public final class Query {
    private Query() {
    }

    public static <T extends Model> ManyQuery<T> many(Class<T> type, String sql, Object... args) {
        return new ManyQuery<>(type, Utils.insertSqlArgs(sql, args));
    }
}
