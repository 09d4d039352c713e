package app.expert;

/**
 * Marks the listener a card view calls back through; HostHolder passes it on to the inbox controller.
 */
public interface HolderCallbacks {
}
