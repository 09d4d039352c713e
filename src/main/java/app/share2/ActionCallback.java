package app.share2;

/**
 * A single action with no arguments, run from a dialog button.
 */
public interface ActionCallback {
    void execute();
}
