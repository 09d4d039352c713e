package app.ui.handlers;

import com.lornera.greenfly.view.activity.AssetViewerActivity;
import com.lornera.greenfly.view.activity.GalleryActivity;

import java.util.List;

public final class AssetObserver implements androidx.lifecycle.Observer<Object> {

    public final int kind;
    public final ReskinBaseActivity host;

    public AssetObserver(ReskinBaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Kind 0 refreshes the asset viewer header. Other kinds refresh the gallery list. Both do this
     * only for a non-empty list.
     */
    @Override
    public void onChanged(Object value) {

        switch (kind) {
            case 0: {
                List assetTags = (List) value;
                if (assetTags != null && !assetTags.isEmpty()) {
                    ((AssetViewerActivity) host).updateHeader();
                }
                return;
            }
            // Any kind other than 0 assumes the host is a GalleryActivity.
            case 1: default: {
                List assetTags = (List) value;
                if (assetTags != null && !assetTags.isEmpty()) {
                    GalleryActivity host1 = (GalleryActivity) host;

                    if (host1.binding.mediaRecycler.getAdapter() != null)
                        host1.binding.mediaRecycler.getAdapter().notifyDataSetChanged();
                }
            }
        }

    }

}
