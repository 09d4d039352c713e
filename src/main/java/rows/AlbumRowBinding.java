package rows;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of one album row in the picker (item_album_row).
 */
public final class AlbumRowBinding implements ViewBinding {
    public RelativeLayout root;
    public ShapeableImageView image;
    public RelativeLayout container;
    public TextView title;

    public AlbumRowBinding(RelativeLayout root, ShapeableImageView image, RelativeLayout container, TextView title) {
        this.root = root;
        this.image = image;
        this.container = container;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
