/*
 * Media item with an extra duration value that writes itself into a Parcel by position;
 * ExtendedMediaItemCreator reads the same fields in the same order, so the two sequences must
 * change together.
 */
package app.media

import android.os.Build
import android.os.Parcel

class ExtendedMediaItem : BaseMediaItem() {
    companion object {
        @JvmField val CREATOR = ExtendedMediaItemCreator()
    }

    var duration: Long = 0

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
        op.writeLong(duration)
        op.writeString(contentUri.toString())
        op.writeLong(dateAdded)
        op.writeString(mimeType)
        op.writeLong(size)
        op.writeString(title)
        op.writeLong(durationMs)
        // The creator makes the same SDK check, so `selected` is carried only on SDK 30 and above.
        if (Build.VERSION.SDK_INT >= 30)
            op.writeBoolean(selected)
    }
}
