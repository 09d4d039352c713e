/*
 * Receives a loaded Bitmap from Glide and writes it as a PNG at the given file's absolute path
 * with ".png" appended, so /x/thumb becomes /x/thumb.png. Errors are logged and not rethrown, so
 * nothing outside learns that a save failed.
 */
package app.session;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.util.ArgumentsBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import core.common.tools.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ThumbnailSaver extends CustomTarget<Bitmap> {
    public final File file;

    public ThumbnailSaver(File file) {
        this.file = file;
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        Bitmap bitmap = obj;
        StringBuilder sb = new StringBuilder();
        File file = this.file;
        sb.append(file.getAbsolutePath());
        sb.append(".png");
        String filePath = sb.toString();
        ArgumentsBuilder.logJoined("Saving thumbnail ", filePath, "L3");

        // save the thumbnail
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            // PNG is lossless, so Android ignores the quality value of 50.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
        } catch (Exception e) {
            Logger.debug("L3", "Error saving the thumbnail, part 1");
            e.printStackTrace();
        } finally {
            // The finally block closes the stream even when compress throws; if opening failed,
            // fos is still null and nothing is closed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.debug("L3", "Error saving the thumbnail, part 2");
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Do nothing
    }
}
