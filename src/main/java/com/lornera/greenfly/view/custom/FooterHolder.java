/*
 * Holds one AssetViewerFooter reference, fixed at construction.
 */
package com.lornera.greenfly.view.custom;

public final class FooterHolder {
    public final AssetViewerFooter footer;

    public FooterHolder(AssetViewerFooter footer) {
        this.footer = footer;
    }
}
