/*
 * Rebuilds an ExtendedMediaItem from a Parcel by reading values in exactly the order writeToParcel
 * wrote them. Parcel reads are positional, so one misplaced read shifts every value after it.
 */
package app.media

import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

class ExtendedMediaItemCreator : Parcelable.Creator<ExtendedMediaItem> {
    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    override fun createFromParcel(ip: Parcel): ExtendedMediaItem {
        val mi = ExtendedMediaItem()
        mi.dateTaken = ip.readLong()
        mi.path = ip.readString()
        // `duration` is third, between the path and the content URI string, which matches where it
        // is written.
        mi.duration = ip.readLong()
        mi.contentUri = Uri.parse(ip.readString())
        mi.dateAdded = ip.readLong()
        mi.mimeType = ip.readString()
        mi.size = ip.readLong()
        mi.title = ip.readString()
        mi.durationMs = ip.readLong()
        // Below SDK 30 no boolean was written, so `selected` keeps the value a new item starts
        // with.
        if (Build.VERSION.SDK_INT >= 30)
            mi.selected = ip.readBoolean()
        return mi
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    override fun newArray(size: Int): Array<ExtendedMediaItem?> {
        return arrayOfNulls(size)
    }
}
