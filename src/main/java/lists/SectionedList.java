package lists;

import java.util.List;

import app.text.ListRow;

/**
 * The rows of a sectioned list (header and item rows) in display order.
 */
public final class SectionedList {
    public final int kind;
    public List<ListRow> items;

    public SectionedList(int kind) {
        this.kind = kind;
    }
}
