package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.progress.ProgressBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornera.greenfly.R;
import com.lornera.greenfly.view.FontIcon;
import com.lornera.greenfly.view.custom.ChatAttachment;
import com.lornera.greenfly.view.custom.GFShimmer;
import in.myinnos.awesomeimagepicker.views.SquareFrameLayout;

/**
 * Binding of item_shortcut, one event shortcut row under its group header; also holds the views of a media grid cell, of
 * the chat screen and of a chat embed, which share this class.
 */
public final class CardBinding implements ViewBinding {
    public ViewGroup root;
    public TextView name;
    public View pin;
    public View content;
    public View viewButton;
    public SimpleDraweeView photo;
    public TextView checkbox;
    public View chevron;
    public View divider;
    public TextView header;
    public View lowerOverlay;
    public View selectedIcon;
    public View videoIcon;
    public View thumbnail;
    public View previouslySelectedIcon;
    public View hiddenIcon;
    public View durationText;
    public View hiddenOverlay;
    public View attachmentView;
    public View infoText;
    public View inputBar;
    public View attachButton;
    public View messageInput;
    public View shimmerView;
    public View messageList;
    public ProgressBinding progressBar;
    public View sendButton;
    public TextView titleText;
    public SimpleDraweeView thumbnailImage;
    public SimpleDraweeView mediaImage;
    public ImageView typeIcon;
    public TextView subtitleText;
    public ImageView playIcon;
    public TextView requestText;
    public RelativeLayout mediaEmbedLayout;
    public RelativeLayout requestAttachmentLayout;

    public CardBinding() {
    }

    public CardBinding(SquareFrameLayout root, RelativeLayout lowerOverlay, ImageView selectedIcon, ImageView videoIcon, ImageView thumbnail, ImageView previouslySelectedIcon, ImageView hiddenIcon, TextView durationText, View hiddenOverlay) {
        this.root = (ViewGroup) root;
        this.lowerOverlay = lowerOverlay;
        this.selectedIcon = selectedIcon;
        this.videoIcon = videoIcon;
        this.thumbnail = thumbnail;
        this.previouslySelectedIcon = previouslySelectedIcon;
        this.hiddenIcon = hiddenIcon;
        this.durationText = durationText;
        this.hiddenOverlay = hiddenOverlay;
    }

    public CardBinding(RelativeLayout root, ChatAttachment attachmentView, TextView infoText, LinearLayout inputBar, FontIcon attachButton, EditText messageInput, GFShimmer shimmerView, RecyclerView messageList, ProgressBinding progressBar, TextView sendButton) {
        this.root = (ViewGroup) root;
        this.attachmentView = attachmentView;
        this.infoText = infoText;
        this.inputBar = inputBar;
        this.attachButton = attachButton;
        this.messageInput = messageInput;
        this.shimmerView = shimmerView;
        this.messageList = messageList;
        this.progressBar = progressBar;
        this.sendButton = sendButton;
    }

    public CardBinding(TextView titleText, SimpleDraweeView thumbnailImage, SimpleDraweeView mediaImage, ImageView typeIcon, TextView subtitleText, ImageView playIcon, TextView requestText, RelativeLayout mediaEmbedLayout, RelativeLayout requestAttachmentLayout) {
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.mediaImage = mediaImage;
        this.typeIcon = typeIcon;
        this.subtitleText = subtitleText;
        this.playIcon = playIcon;
        this.requestText = requestText;
        this.mediaEmbedLayout = mediaEmbedLayout;
        this.requestAttachmentLayout = requestAttachmentLayout;
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }

    public static CardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_shortcut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardBinding bind(View view) {
        CardBinding binding = new CardBinding();
        binding.root = (ViewGroup) view;
        binding.name = required(view, R.id.name);
        binding.pin = required(view, R.id.pin);
        binding.content = required(view, R.id.content);
        binding.viewButton = required(view, R.id.viewButton);
        binding.photo = required(view, R.id.photo);
        binding.checkbox = required(view, R.id.checkbox);
        binding.chevron = required(view, R.id.chevron);
        binding.divider = required(view, R.id.divider);
        binding.header = required(view, R.id.header);
        return binding;
    }

    private static <T extends View> T required(View view, int id) {
        T child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return child;
    }
}
