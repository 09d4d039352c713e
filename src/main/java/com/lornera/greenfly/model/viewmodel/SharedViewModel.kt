package com.lornera.greenfly.model.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lornera.greenfly.model.asset.AssetInterface

/**
 * The asset list handed from a list screen to the asset viewer, with the position to open at.
 */
class SharedViewModel : ViewModel() {
    val assetList = MutableLiveData<List<AssetInterface>>()
    var startPosition = 0

    /** The first listed asset whose id is mediaId, or null. */
    fun findInAssetList(context: Context, mediaId: String?): AssetInterface? =
        assetList.value?.firstOrNull { it.getAsset(context).id == mediaId }

    /** Tells observers the listed assets changed in place. */
    fun notifyAssetList() {
        assetList.value = assetList.value
    }

    fun clearAssetList() {
        assetList.value = ArrayList()
    }
}
