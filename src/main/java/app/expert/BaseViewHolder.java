/*
 * A plain RecyclerView holder that adds nothing; MediaViewHolder2 builds on it.
 */
package app.expert;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
