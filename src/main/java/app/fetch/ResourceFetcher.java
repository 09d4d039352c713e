/*
 * Wraps the request object into a fetch result, with kind choosing how the request is read: 0 as a
 * Bitmap, 1 as a ByteBuffer, and any other value as a Drawable. Each branch reports
 * DataSource.MEMORY. RequestParams supplies the Context and, for drawables that must be
 * rasterized, the scale, width, height and flags. A request whose type does not fit its kind fails
 * with ClassCastException.
 */
package app.fetch;

import app.bitmaps.DrawableBitmaps;

import app.source.BufferSource;
import app.source.DataSource;

import app.request.RequestParams;

import app.graphics.ConfigHolder;

import app.buffers.Buffer2;

import app.continuations.ContinuationData;

import app.drawables.AnimatedDrawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.ByteBuffer;

public final class ResourceFetcher implements Fetcher {
    public final int kind;
    public final Object request;
    public final RequestParams sizeResolver;

    public ResourceFetcher(Object obj, RequestParams requestParams, int i) {
        this.kind = i;
        this.request = obj;
        this.sizeResolver = requestParams;
    }

    @Override // app.fetch.Fetcher
    public final Object load(ContinuationData continuationData) {
        RequestParams requestParams = this.sizeResolver;
        Object obj = this.request;
        switch (this.kind) {
            case 0:
                Resources resources = requestParams.context.getResources();
                Bitmap bitmap = (Bitmap) obj;
                // The false flag sits in the same position the default branch sets to true only
                // after rasterizing.
                return new DrawableResult(new BitmapDrawable(resources, bitmap), false, DataSource.MEMORY);
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                Buffer2 buffer;
                try {
                    buffer = new Buffer2();
                    buffer.write(byteBuffer);
                } finally {
                    // Runs even if copying throws, leaving the caller's buffer at position 0
                    // regardless of where it started.
                    byteBuffer.position(0);
                }
                Context context = requestParams.context;
                return new BufferResult(new BufferSource(buffer, null), null, DataSource.MEMORY);
            default:
                Drawable drawable = (Drawable) obj;
                Bitmap.Config config = ConfigHolder.CONFIG;
                // Vector and animated drawables are drawn into a Bitmap sized by the request; z
                // records that conversion and is passed on to the result.
                boolean z = (drawable instanceof VectorDrawable) || (drawable instanceof AnimatedDrawable);
                if (z) {
                    drawable = new BitmapDrawable(requestParams.context.getResources(), DrawableBitmaps.toBitmap(drawable, requestParams.scale, requestParams.width, requestParams.height, requestParams.flags));
                }
                return new DrawableResult(drawable, z, DataSource.MEMORY);
        }
    }
}
