/*
 * Callback receiving the AssetViewerFooter.SharePlatform of a selected item.
 */
package com.lornera.greenfly.view.custom;

public interface FooterListener {
    void onItemSelected(AssetViewerFooter.SharePlatform platform);
}
