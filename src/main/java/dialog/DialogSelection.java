package dialog;

/**
 * What the user did in a choice dialog: the index of the tapped item, and the button pressed
 * (-1 when an item was tapped instead).
 */
public final class DialogSelection {
    public int selectedIndex = -1;
    public int clickedButton = -1;
}
