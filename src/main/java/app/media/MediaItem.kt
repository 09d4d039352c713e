/*
 * Media item that writes its fields into a Parcel in a fixed order, and MediaItemCreator reads
 * them back in that order. The sequence matches ExtendedMediaItem's except that it has no duration
 * value.
 */
package app.media

import android.os.Build
import android.os.Parcel

class MediaItem : BaseMediaItem() {
    companion object {
        @JvmField val CREATOR = MediaItemCreator()
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    override fun describeContents(): Int {
        return 0
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    override fun writeToParcel(op: Parcel, flags: Int) {
        op.writeLong(dateTaken)
        op.writeString(path)
        op.writeString(contentUri.toString())
        op.writeLong(dateAdded)
        op.writeString(mimeType)
        op.writeLong(size)
        op.writeString(title)
        op.writeLong(durationMs)
        if (Build.VERSION.SDK_INT >= 30)
            op.writeBoolean(selected)
    }
}
