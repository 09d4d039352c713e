package app.filter;

import builder.QueryBuilder;
import java.util.List;
import query.QueryPart;

/** Writes each item as an ID scalar when kind is 0, otherwise as a plain string. */
public final class TagIdsEncoder implements QueryPart {
    public final List items;
    public final int kind;

    public TagIdsEncoder(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final void apply(QueryBuilder queryBuilder) {
        // Any kind other than 0 falls to the raw branch. Items are cast to String, so a non-String
        // element throws ClassCastException during the loop.
        switch (kind) {
            case 0:
                for (String str : (List<String>) items) {
                    // Each item is written as an ID scalar, in list order. An empty list writes
                    // nothing.
                    queryBuilder.add(IdScalarType.ID, str);
                }
                return;
            default:
                for (String str : (List<String>) items) {
                    queryBuilder.addRaw(str);
                }
                return;
        }
    }
}
