/*
 * Rebuilds the indeterminate and progress drawables of an AbsSeekBar from its XML attributes, so
 * that bitmaps inside them tile instead of stretch. loadFromAttributes reads the two attributes,
 * passes each drawable through tileify and sets the results on the seek bar. tileify walks layer
 * drawables recursively and turns each bitmap into a rounded shape painted with a repeating
 * shader. It clips the progress layers so that their width follows the level.
 */
package app.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.AbsSeekBar;

import androidx.core.graphics.drawable.WrappedDrawable;

public class SeekBarDrawableHelper {

    /**
     * Holds the first bitmap tileify meets; later bitmaps do not replace it.
     */
    public Bitmap tileBitmap;

    /**
     * The order sets the indices read in loadFromAttributes: 0 is the indeterminate drawable and 1
     * the progress drawable.
     */
    public static final int[] ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable, };

    public final AbsSeekBar seekBar;

    public SeekBarDrawableHelper(final AbsSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public final Drawable tileify(Drawable drawable, final boolean clip) {
        if(drawable instanceof WrappedDrawable) {
            // wrapped drawables are kept as they are
        } else {
            // Each layer is tiled separately, with clipping only for the progress and
            // secondaryProgress layers, and the results go into a new LayerDrawable.
            if (drawable instanceof LayerDrawable) {
                final LayerDrawable layerDrawable = ((LayerDrawable) drawable);
                final int count = layerDrawable.getNumberOfLayers();
                final Drawable[] drawables = new Drawable[count];
                for (int i = 0; i < count; i++) {
                    final int id = layerDrawable.getId(i);
                    drawables[i] = tileify(
                        layerDrawable.getDrawable(i),
                            (id == android.R.id.progress)
                                || (id == android.R.id.secondaryProgress)
                    );
                }
                final LayerDrawable tiled = new LayerDrawable(drawables);
                // The new LayerDrawable starts with default layer settings, so ids, gravity, size
                // and insets are copied per index. Without the ids, lookups of the progress layers
                // by id would not find them.
                for (int i = 0; i < count; i++) {
                    tiled.setId(i, layerDrawable.getId(i));
                    tiled.setLayerGravity(
                        i, layerDrawable.getLayerGravity(i)
                    );
                    tiled.setLayerWidth(i, layerDrawable.getLayerWidth(i));
                    tiled.setLayerHeight(i, layerDrawable.getLayerHeight(i));
                    tiled.setLayerInsetLeft(
                        i, layerDrawable.getLayerInsetLeft(i)
                    );
                    tiled.setLayerInsetRight(
                        i, layerDrawable.getLayerInsetRight(i)
                    );
                    tiled.setLayerInsetTop(
                        i, layerDrawable.getLayerInsetTop(i)
                    );
                    tiled.setLayerInsetBottom(
                        i, layerDrawable.getLayerInsetBottom(i)
                    );
                    tiled.setLayerInsetStart(
                        i, layerDrawable.getLayerInsetStart(i)
                    );
                    tiled.setLayerInsetEnd(
                        i, layerDrawable.getLayerInsetEnd(i)
                    );
                }
                drawable = tiled;
            } else if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
                final BitmapDrawable bitmapDrawable = ((android.graphics.drawable.BitmapDrawable) (drawable));
                final Bitmap tileBitmap = bitmapDrawable.getBitmap();
                if(this.tileBitmap == null) {
                    this.tileBitmap = tileBitmap;
                }
                // The eight radii are the x and y values for each of the four corners, all 5
                // pixels. The null inset and inner radii give a solid shape with no hole.
                final ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{
                                5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f
                        }, (RectF) (null), (float[]) (null)
                ));
                // The bitmap repeats along x and its edge pixels stretch along y, and the bitmap's
                // color filter is carried over to the new paint.
                shapeDrawable.getPaint().setShader(
                        new BitmapShader(tileBitmap,
                            Shader.TileMode.REPEAT, Shader.TileMode.CLAMP
                ));
                shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
                drawable = shapeDrawable;
                // Clipping shows the tile only in proportion to the drawable's level. Drawable
                // types other than layers and bitmaps are returned as they came.
                if (clip)
                    drawable = new ClipDrawable(drawable, 3, 1);
            }
        }
        return drawable;
    }

    public void loadFromAttributes(final AttributeSet attributeSet, final int defStyle) {
        final TypedArrayHelper typedArray = (
                TypedArrayHelper.obtainStyledAttributes(seekBar.getContext(), attributeSet, ATTRS, defStyle));
        Drawable tmpd = typedArray.getDrawable(0);
        if (tmpd != null) {
            // Each frame of an animated indeterminate drawable is tiled and clipped. Level 10000,
            // the top of the Drawable level range, keeps the clipped frames fully shown.
            if (tmpd instanceof AnimationDrawable) {
                final AnimationDrawable frameDrawable = ((AnimationDrawable) (tmpd));
                final AnimationDrawable animationDrawable = (new AnimationDrawable());
                final int N = frameDrawable.getNumberOfFrames();
                animationDrawable.setOneShot(frameDrawable.isOneShot());
                for (int i = 0; i < N; i++) {
                    Drawable tmpd2 = tileify(frameDrawable.getFrame(i), true);
                    tmpd2.setLevel(10000);
                    animationDrawable.addFrame(tmpd2, frameDrawable.getDuration(i));
                }
                animationDrawable.setLevel(10000);
                tmpd = animationDrawable;
            }
            seekBar.setIndeterminateDrawable(tmpd);
        }
        tmpd = typedArray.getDrawable(1);
        if (tmpd != null) {
            // The top-level progress drawable is not clipped; clipping applies only to the
            // progress layers inside a LayerDrawable.
            tmpd = tileify(tmpd, false);
            seekBar.setProgressDrawable(tmpd);
        }
        // The typed array is recycled only after both drawables have been read from it.
        typedArray.recycle();
    }
}
