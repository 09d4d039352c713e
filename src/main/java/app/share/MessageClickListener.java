package app.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lornera.greenfly.R;

/**
 * A tap on the share's message panel puts the message on the clipboard, ready to paste into the
 * post.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final ShareDownloader downloader;

    public MessageClickListener(ShareDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.downloader.context;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.clip_label_share_message), this.downloader.share.getMessage()));
        Toast.makeText(context, R.string.share_message_copied, Toast.LENGTH_SHORT).show();
    }
}
