package entry;

import tiktok.TikTokRequest;
import response.BaseResponse;

/**
 * Receives what the TikTok app sends back to the app (stand-in for the TikTok SDK's handler).
 */
public interface EntryListener {
    void onReq(TikTokRequest request);

    void onResp(BaseResponse response);

    void onErrorIntent();
}
