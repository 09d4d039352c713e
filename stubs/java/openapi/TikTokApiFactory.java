package openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import auth.AuthResponse;
import entry.EntryListener;
import response.BaseResponse;

/**
 * Stand-in for the TikTok SDK's API (the SDK is not available): turns the intent that TikTok
 * returns into an authorization (type 2) or share (type 4) response for the listener.
 */
public final class TikTokApiFactory {
    private TikTokApiFactory() {
    }

    public static TikTokApiFactory create(Activity activity) {
        return new TikTokApiFactory();
    }

    /** Returns false, after onErrorIntent, when the intent carries no TikTok response. */
    public boolean handleIntent(Intent intent, EntryListener listener) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null || !extras.containsKey(BaseResponse.EXTRA_TYPE)) {
            listener.onErrorIntent();
            return false;
        }
        BaseResponse response = extras.getInt(BaseResponse.EXTRA_TYPE) == 2 ? new AuthResponse() : new BaseResponse();
        response.readFromBundle(extras);
        listener.onResp(response);
        return true;
    }
}
