/*
 * Writes a list of strings into an Apollo list input, one call on the item writer per element, in
 * list order.
 */
package app.filter;

import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import java.util.List;

/** Writes each item as an ID scalar when kind is 0, otherwise as a plain string. */
public final class ShareIdsEncoder implements InputFieldWriter.ListWriter {
    public final List items;
    /**
     * Selects the encoding in write: exactly 0 picks writeCustom, and any other number picks
     * writeString.
     */
    public final int kind;

    public ShareIdsEncoder(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final void write(InputFieldWriter.ListItemWriter queryBuilder) throws IOException {
        // Elements are cast to String only while looping, so a wrong element type surfaces as
        // ClassCastException partway through, after earlier items were already written.
        switch (kind) {
            case 0:
                for (String str : (List<String>) items) {
                    queryBuilder.writeCustom(IdScalarType.ID, str);
                }
                return;
            default:
                for (String str : (List<String>) items) {
                    queryBuilder.writeString(str);
                }
                return;
        }
    }
}
