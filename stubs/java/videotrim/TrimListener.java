package videotrim;

/**
 * Stand-in for the K4L video trimmer's trim listener (not available from the registry): told when
 * the trimmer's playback starts or stops.
 */
public interface TrimListener {
    void onPlaybackChanged(boolean playing);
}
