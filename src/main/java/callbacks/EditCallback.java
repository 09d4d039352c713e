package callbacks;

/**
 * Callback that a GEditText can be given for its edits.
 */
public interface EditCallback {
}
