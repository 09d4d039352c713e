/*
 * Draws the letters A to Z in a vertical column and turns touches on it into ListView jumps. The
 * constructor stores the display's pixel size in the shared AppState.resolutionRatio if it is not
 * yet set. onDraw picks a row height and text size from that string. onTouchEvent divides the
 * touch y by that row height to find a letter, asks the adapter's SectionIndexer for its position
 * and selects it. Touches are ignored until a draw has set the row height.
 */
package com.lornera.greenfly.view.custom;

import app.data.parse.AppState;

import core.common.tools.logging.Logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.lornera.greenfly.R;
import com.lornera.greenfly.exceptions.LogException;

public class SideBar extends View {
    public ListView listView;
    public int itemHeight;
    public final char [] letters = {'A', 'B', 'C', 'D',
            'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
    public SectionIndexer sectionIndexer = null;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only set while null, in the form width x height, e.g. 1080x1920 on such a display.
        if(AppState.resolutionRatio == null){
            if (context != null && context.getResources() != null && context.getResources().getDisplayMetrics() != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                AppState.resolutionRatio = metrics.widthPixels + "x" + metrics.heightPixels;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        char [] tempArray = this.letters;
        Paint p = new Paint();
        p.setColor(getResources().getColor(R.color.white));
        if(AppState.resolutionRatio != null){
            // Known sizes get fixed pixel metrics, and any other size uses the 720x1280 values.
            // Each letter's baseline sits at the bottom of its row: at 48 px, 'A' is at y=48 and
            // 'Z' at y=1248.
            if(AppState.resolutionRatio.equals("1080x1920")){
                this.itemHeight = 48;
                p.setTextSize(36.0f);
                p.setTypeface(Typeface.DEFAULT_BOLD);
                p.setTextAlign(Paint.Align.CENTER);

                float xPos = getMeasuredWidth() / 2;

                for (int i=0; i<tempArray.length;i++) {
                    String alphabet = String.valueOf(tempArray[i]);
                    float yPos = (i * itemHeight) + itemHeight;
                    canvas.drawText(alphabet, xPos, yPos, p);
                }
            }else if(AppState.resolutionRatio.equals("720x1280")){
                this.itemHeight = 33;
                p.setTextSize(24.0f);
                p.setTypeface(Typeface.DEFAULT_BOLD);
                p.setTextAlign(Paint.Align.CENTER);

                float xPos = getMeasuredWidth() / 2;

                for (int i=0; i<tempArray.length;i++) {
                    String alphabet = String.valueOf(tempArray[i]);
                    float yPos = (i * itemHeight) + itemHeight;
                    canvas.drawText(alphabet, xPos, yPos, p);
                }
            }else if(AppState.resolutionRatio.equals("480x800")){
                this.itemHeight = 19;
                p.setTextSize(15.0f);
                p.setTypeface(Typeface.DEFAULT_BOLD);
                p.setTextAlign(Paint.Align.CENTER);

                float xPos = getMeasuredWidth() / 2;

                for (int i=0; i<tempArray.length;i++) {
                    String alphabet = String.valueOf(tempArray[i]);
                    float yPos = (i * itemHeight) + itemHeight;
                    canvas.drawText(alphabet, xPos, yPos, p);
                }
            }else{
                this.itemHeight = 33;
                p.setTextSize(24.0f);
                p.setTypeface(Typeface.DEFAULT_BOLD);
                p.setTextAlign(Paint.Align.CENTER);

                float xPos = getMeasuredWidth() / 2;

                for (int i=0; i<tempArray.length;i++) {
                    String alphabet = String.valueOf(tempArray[i]);
                    float yPos = (i * itemHeight) + itemHeight;
                    canvas.drawText(alphabet, xPos, yPos, p);
                }
            }
        }else{
            // With no size recorded, nothing is drawn and itemHeight keeps its previous value,
            // which stays 0 if no draw has succeeded.
            Exception ex = new LogException("Error ComParams.RESOLUTIONRATIO is null");
            Logger.error("SideBar", ex);
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Zero before the first successful draw; returning false then also avoids dividing by
        // zero.
        if(this.itemHeight == 0){
            return false;
        }
        // y is truncated before dividing: at itemHeight 48, y=130 gives row 2 ('C'). Rows past 25
        // clamp to 'Z', and negative rows clamp to 'A'.
        int place = (int) event.getY() / this.itemHeight;
        int indexOfPos = place >= this.letters.length ? this.letters.length - 1 : (place < 0 ? 0 : place);
        if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
            if(this.sectionIndexer == null){
                // The adapter must implement SectionIndexer, or this cast throws.
                this.sectionIndexer = (SectionIndexer)this.listView.getAdapter();
            }
            // The char widens to its code, so 'A' is passed as section 65, and the indexer must
            // accept letter codes. A result of -1 means no match and leaves the list where it is.
            int position = this.sectionIndexer.getPositionForSection(this.letters[indexOfPos]);
            if(position == -1){
                return true;
            }
            this.listView.setSelection(position);
        }
        return true;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        // Caches the adapter's indexer, so this must be called after the adapter is set and again
        // if the adapter changes.
        this.sectionIndexer = (SectionIndexer)listView.getAdapter();
    }
}
