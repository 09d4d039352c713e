package listeners;

import app.callback.MediaProcessor;
import app.sync.ProgressListener;

/**
 * Progress of a file copy; kind 20: copying a video into the uploads folder, reported by its
 * MediaProcessor.
 */
public final class CopyProgressListener implements ProgressListener {
    public final int kind;
    public final Object target;

    public CopyProgressListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgress(int progress) {
        switch (kind) {
            case 20:
                ((MediaProcessor) target).onProgress(progress);
                break;
            default:
                break;
        }
    }
}
