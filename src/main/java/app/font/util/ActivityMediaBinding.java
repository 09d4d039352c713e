package app.font.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lornera.greenfly.control.pullrefresh.PullToRefreshView;
import com.lornera.greenfly.view.custom.GFShimmer;
import com.lornera.greenfly.view.custom.RefreshPill;
import in.myinnos.awesomeimagepicker.views.CustomToolbar;
import in.myinnos.awesomeimagepicker.views.LongPressFtue;
import in.myinnos.awesomeimagepicker.views.MediaPreview;

/**
 * Holds the views of the home cards list (fragment_inbox_cards), of the chat attachment bar
 * (view_attachment) and of the media picker screen, which fills the fields one by one.
 */
public final class ActivityMediaBinding implements ViewBinding {
    public ViewGroup root;
    public FloatingActionButton fab;
    public GFShimmer shimmer;
    public RelativeLayout emptyLayout;
    public RecyclerView recyclerView;
    public RefreshPill refreshPill;
    public PullToRefreshView pullToRefresh;
    public TextView titleText;
    public SimpleDraweeView mediaImage;
    public TextView requestText;
    public RelativeLayout mediaEmbedLayout;
    public RelativeLayout requestAttachmentLayout;
    public ImageView removeMediaEmbed;
    public ImageView removeRequestAttachment;
    public TextView emptyText;
    public LongPressFtue ftue;
    public MediaPreview preview;
    public RecyclerView recycler;
    public TextView selectionText;
    public TabLayout tabLayout;
    public CustomToolbar toolbar;
    public SwipeRefreshLayout refreshView;
    public View inboxList;
    public View placeholderLayout;
    public View embedLayout;
    public View topLabel;
    public View bottomLabel;

    public ActivityMediaBinding() {
    }

    public ActivityMediaBinding(RelativeLayout root, FloatingActionButton fab, GFShimmer shimmer, RelativeLayout emptyLayout, RecyclerView recyclerView, RefreshPill refreshPill, PullToRefreshView pullToRefresh) {
        this.root = (ViewGroup) root;
        this.fab = fab;
        this.shimmer = shimmer;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.refreshPill = refreshPill;
        this.pullToRefresh = pullToRefresh;
        this.refreshView = pullToRefresh;
    }

    public ActivityMediaBinding(TextView titleText, SimpleDraweeView mediaImage, TextView requestText, RelativeLayout mediaEmbedLayout, RelativeLayout requestAttachmentLayout, ImageView removeMediaEmbed, ImageView removeRequestAttachment) {
        this.titleText = titleText;
        this.mediaImage = mediaImage;
        this.requestText = requestText;
        this.mediaEmbedLayout = mediaEmbedLayout;
        this.requestAttachmentLayout = requestAttachmentLayout;
        this.removeMediaEmbed = removeMediaEmbed;
        this.removeRequestAttachment = removeRequestAttachment;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }
}
