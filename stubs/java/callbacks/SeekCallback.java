package callbacks;

/**
 * Stand-in for the K4L video trimmer's playback-progress listener (not available from the registry):
 * told the playback position, in milliseconds, while the trimmer's video plays.
 */
public interface SeekCallback {
    void onSeek(int positionMs, float fraction);
}
