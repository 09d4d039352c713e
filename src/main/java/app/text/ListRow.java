/*
 * Immutable value holding an index, a Character and a Contact, all set once in the constructor.
 */
package app.text;

public final class ListRow {
    public final Character character;
    public final Contact holder;
    public final int index;

    public ListRow(int index, Character character, Contact holder) {
        this.index = index;
        this.character = character;
        this.holder = holder;
    }
}
