package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lornera.greenfly.model.graphql.enums.Platform;

/**
 * Hands downloaded media to the TikTok app once the user may share there (after TikTok sign-in
 * returns with the media's uri).
 */
public final class TikTokShareController {

    public static void openTikTokShare(Activity activity, Uri mediaUri) {
        openUri(activity, mediaUri);
    }

    public static void openUri(Context context, Uri mediaUri) {
        String type = context.getContentResolver().getType(mediaUri);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(Platform.TIKTOK.getPackageName())
                .setType(type != null ? type : "*/*")
                .putExtra(Intent.EXTRA_STREAM, mediaUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
