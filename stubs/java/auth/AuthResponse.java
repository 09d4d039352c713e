package auth;

import android.os.Bundle;

import response.BaseResponse;

/**
 * Stand-in for the TikTok SDK's authorization response: the authorization code and the state the
 * request carried.
 */
public class AuthResponse extends BaseResponse {
    public static final String EXTRA_AUTH_CODE = "_bytedance_params_authcode";
    public static final String EXTRA_STATE = "_bytedance_params_state";

    public String authCode;
    public String state;

    @Override
    public void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        authCode = bundle.getString(EXTRA_AUTH_CODE);
        state = bundle.getString(EXTRA_STATE);
    }
}
