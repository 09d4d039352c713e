package app.expert;

/**
 * Marks an object that holds the inbox controller for a card view's listener (HostHolder).
 */
public interface HolderOwner {
}
