package app.expert2;

/**
 * Marks the listener a card view calls back through; HostHolder passes it on to the inbox controller.
 */
public interface HolderCallbacks {
}
