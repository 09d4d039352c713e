package app.sync;

/**
 * Told how far a long copy or transfer has come, in percent.
 */
public interface ProgressListener {
    void onProgress(int progress);
}
