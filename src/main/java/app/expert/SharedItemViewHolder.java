/*
 * Holds the views of one shared-item card in public fields that are filled after construction by
 * the code that builds the holder. ActionClickListener2 reads cardLayout to animate the card's
 * background and set its pressed colors when an unviewed activity item is tapped.
 */
package app.expert;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SharedItemViewHolder extends RecyclerView.ViewHolder
{
    public TextView accountErrorText;
    public SimpleDraweeView accountErrorIcon;
    public SimpleDraweeView congratulationsImage;
    public TextView congratulationsText;
    public RelativeLayout cardLayout;
    public SimpleDraweeView platformLogo;
    public ImageView imageView;
    public ProgressBar progressBar;
    public TextView updatedText;
    public LinearLayout statsLayout;

    public SharedItemViewHolder(final View view) {
        super(view);
    }
}
