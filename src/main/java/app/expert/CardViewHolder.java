/*
 * Holds the views of one card row; the constructor binds none of them, so each public field stays
 * null until the code that creates the holder assigns it.
 */
package app.expert;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout wrapper;
    public TextView footerText;
    public RelativeLayout bodyLayout;
    public TextView nameText;
    public SimpleDraweeView pictureView;

    public CardViewHolder(View view) {
        super(view);
    }
}
