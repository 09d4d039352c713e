package app.expert2;

/**
 * Marks an object that holds the inbox controller for a card view's listener (HostHolder).
 */
public interface HolderOwner {
}
