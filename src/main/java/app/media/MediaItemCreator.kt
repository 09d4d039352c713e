/*
 * Rebuilds a MediaItem from a Parcel, reading values in the exact sequence MediaItem.writeToParcel
 * wrote them. It uses the same SDK 30 check for the trailing `selected` boolean.
 */
package app.media

import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

class MediaItemCreator : Parcelable.Creator<MediaItem> {
    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    override fun createFromParcel(ip: Parcel): MediaItem {
        val mi = MediaItem()
        mi.dateTaken = ip.readLong()
        mi.path = ip.readString()
        // The URI is written as its string form and parsed back here.
        mi.contentUri = Uri.parse(ip.readString())
        mi.dateAdded = ip.readLong()
        mi.mimeType = ip.readString()
        mi.size = ip.readLong()
        mi.title = ip.readString()
        mi.durationMs = ip.readLong()
        if (Build.VERSION.SDK_INT >= 30)
            mi.selected = ip.readBoolean()
        return mi
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    override fun newArray(size: Int): Array<MediaItem?> {
        // Returns an all-null array of the requested size, and the caller fills the slots.
        return arrayOfNulls(size)
    }
}
