package app.support

import app.share.DownloadCompleteReceiver
import app.share.ShareDownloader
import com.lornera.greenfly.model.SimpleCallback

/**
 * The share of a media item has been recorded: the download dialog moves on to its complete view.
 * Kind 11 is given the downloader itself (media already in the device gallery), kind 12 the
 * receiver of the finished download.
 */
class ActivityResultHandler(@JvmField val kind: Int, @JvmField val target: Any) : SimpleCallback {
    override fun execute() {
        val downloader = when (kind) {
            11 -> target as ShareDownloader
            else -> (target as DownloadCompleteReceiver).share
        }
        downloader.showCompleteView()
    }
}
