package app.share;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.lornera.greenfly.model.GalleryDownload;
import com.lornera.greenfly.model.asset.Asset;
import com.lornera.greenfly.model.graphql.enums.MediaType;

import java.util.HashMap;
import java.util.List;

import analytics.AppController;

/**
 * Downloads assets of a gallery to the device's public downloads through the DownloadManager and
 * records each one as a GalleryDownload, so the download screens can follow and finish them.
 */
public class DownloadJob {
    /** The screen that started the downloads. */
    public final Object host;
    /** The assets (AssetInterface) to download. */
    public final List assets;
    public final String galleryId;
    public final String galleryName;
    public final DownloadManager downloadManager;

    public DownloadJob(Context host, List assets, String galleryId, String galleryName) {
        this.host = host;
        this.assets = assets;
        this.galleryId = galleryId;
        this.galleryName = galleryName;
        this.downloadManager = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The file name an asset is saved under: its id with the extension of its media type. */
    public static String buildFilename(Asset asset) {
        String extension = asset.getType() == MediaType.VIDEO ? ".mp4" : ".jpg";
        return "greenfly_" + asset.getId() + extension;
    }

    public static void trackDownloadEvent(String event, GalleryDownload download) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("assetId", download.getAssetId());
        properties.put("galleryId", download.getGalleryId());
        properties.put("mediaType", download.getMediaType() != null ? download.getMediaType().name() : null);
        AppController.getInstance().trackEvent(event, properties);
    }

    /** Starts downloading the asset into the public downloads; returns the DownloadManager id. */
    public final long enqueueDownload(Asset asset, String filename) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(asset.getDownloadUrl()));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        return downloadManager.enqueue(request);
    }

    /** The record of an asset being downloaded under the given DownloadManager id. */
    public final GalleryDownload buildGalleryDownload(Asset asset, long downloadId, String filename) {
        GalleryDownload download = new GalleryDownload();
        download.setAssetId(asset.getId());
        download.setAssetImageUrl(asset.getImageUrl());
        download.setDownloadUrl(asset.getDownloadUrl());
        download.setMediaType(asset.getType());
        download.setGalleryId(galleryId);
        download.setGalleryName(galleryName);
        download.setDownloadId(downloadId);
        download.setFilename(filename);
        return download;
    }

    /** The record of an asset already on the device at uri; nothing is downloaded for it. */
    public final GalleryDownload createGalleryDownload(Asset asset, Uri uri) {
        GalleryDownload download = buildGalleryDownload(asset, 0L, buildFilename(asset));
        download.setPublicMedia(uri.toString());
        return download;
    }
}
