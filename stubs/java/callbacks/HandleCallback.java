package callbacks;

/**
 * Stand-in for the K4L video trimmer's range-bar listener (not available from the registry): told when
 * a handle (0 the start, 1 the end) is touched, starts to move, moves to a position in milliseconds,
 * and is let go.
 */
public interface HandleCallback {
    void onHandleDown(int handle, float positionMs);

    void onAdjustStart(int handle, float positionMs);

    void onHandleMove(int handle, float positionMs);

    void onHandleUp(int handle, float positionMs);
}
