/*
 * Gallery-list entry built on Media that adds flags for header rows, month header rows and
 * selection, and has every asset it produces offer both detail and download.
 */
package com.lornera.greenfly.model;

import android.content.Context;

import com.lornera.greenfly.model.asset.Asset;
import com.lornera.greenfly.model.graphql.Media;

public class GalleryMedia extends Media {

    private boolean isHeader;
    private boolean isMonthHeader;
    private boolean isSelected;

    /**
     * Takes the asset built by Media.getAsset and turns on its detail and download options before
     * returning it; the superclass must return a non-null asset.
     */
    @Override
    public Asset getAsset(Context context) {
        Asset asset = super.getAsset(context);
        asset.setShowDetail(true);
        asset.setShowDownload(true);
        return asset;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isMonthHeader() {
        return isMonthHeader;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setHeader(boolean header) {
        this.isHeader = header;
    }

    public void setMonthHeader(boolean monthHeader) {
        this.isMonthHeader = monthHeader;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

}
