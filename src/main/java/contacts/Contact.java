package contacts;

/**
 * An entry of a lettered list: its name and the first character it is filed under.
 */
public abstract class Contact {
    private Character firstChar;

    public abstract String getFirstName();

    public Character getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(Character firstChar) {
        this.firstChar = firstChar;
    }
}
