package response;

import android.os.Bundle;

/**
 * Stand-in for the TikTok SDK's response to a request (the SDK is not available): the response
 * type (2 authorization, 4 share) and its error code, read back from the intent's extras.
 */
public class BaseResponse {
    public static final String EXTRA_TYPE = "_bytedance_params_type";
    public static final String EXTRA_ERROR_CODE = "_bytedance_params_error_code";

    public int errorCode;
    private int type;

    public int getType() {
        return type;
    }

    public void readFromBundle(Bundle bundle) {
        type = bundle.getInt(EXTRA_TYPE);
        errorCode = bundle.getInt(EXTRA_ERROR_CODE);
    }
}
