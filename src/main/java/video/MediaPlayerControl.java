package video;

/**
 * What a video controller reads from the player it drives: length, position and buffered share.
 */
public interface MediaPlayerControl {
    int getDuration();

    int getCurrentPosition();

    int getBufferPercentage();
}
