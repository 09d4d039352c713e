/*
 * Lets an object supply its Asset, using an Android Context, and accept a replacement through
 * updateAsset.
 */
package com.lornera.greenfly.model.asset;

import android.content.Context;

public interface AssetInterface {

    Asset getAsset(Context context);

    void updateAsset(Asset asset);
}
