/*
 * On click, marks the share message as copied by showing the footer, changing its label and
 * tinting the message background. It then puts the message on the clipboard and logs an analytics
 * event whose name depends on whether the share is a link.
 */
package app.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.ShareContent;

import analytics.AppController;

import java.util.HashMap;

public final class CopyClickListener implements View.OnClickListener {
    public final ShareDownloader share;
    public CopyClickListener(ShareDownloader share) {
        this.share = share;
    }
    @Override
    public void onClick(View v) {
        // change the message and highlight color
        share.footerText.setVisibility(View.VISIBLE);
        share.footerLabel.setText(R.string.share_message_copied);
        Drawable background = share.messageText.getBackground();
        // SRC_ATOP tints only the drawable's own pixels with the color, keeping its shape.
        background.setColorFilter(new PorterDuffColorFilter(-12211747, PorterDuff.Mode.SRC_ATOP));

        // copy the text to the clipboard
        ClipboardManager clipboard = (ClipboardManager)share.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label describes the clip to the user; the copied text is the share's message.
        ClipData clip = ClipData.newPlainText(share.context.getString(R.string.clip_label_share_message), share.share.getMessage());
        clipboard.setPrimaryClip(clip);

        HashMap<String, Object> params = new HashMap<>();
        // The platform's display name is the only event parameter.
        params.put("platform", share.platform.getPrettyName(share.context));
        if (share.share.getShareType() == ShareContent.Type.LINK) {
            AppController.getInstance().logEvent("Expert: Share Request - Copy Link", params);
        } else {
            AppController.getInstance().logEvent("Expert: App Share Copy Suggested Text", params);
        }
    }
}
