/*
 * Draws a 4-pixel stroked rectangle at focusRect while showFocus is set, and nothing otherwise;
 * FocusSurfaceView sets both fields before calling invalidate().
 */
package com.lornera.greenfly.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lornera.greenfly.R;

public class FocusView extends View {
    public final Paint paint = new Paint();
    public boolean showFocus = false;
    public Rect focusRect;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setColor(context.getResources().getColor(R.color.greenfly_green));
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(4.0f);
        this.showFocus = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.showFocus) {
            // focusRect must be non-null whenever showFocus is true, or drawing throws.
            canvas.drawRect( this.focusRect.left, this.focusRect.top, this.focusRect.right, this.focusRect.bottom, this.paint);
        }
    }
}
