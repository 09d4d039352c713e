/*
 * Abstract contact exposing a first name, plus a settable first character that starts null.
 */
package app.text;

public abstract class Contact {
    private Character savedCharacter = null;


    public void setFirstChar(Character c) {
        this.savedCharacter = c;
    }

    public Character getFirstChar() {
        return this.savedCharacter;
    }

    public abstract String getFirstName();
}
