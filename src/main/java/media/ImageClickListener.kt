package media

import android.app.Activity
import android.content.Intent
import android.view.View
import com.lornera.greenfly.model.graphql.enums.AttachmentType
import com.lornera.greenfly.view.activity.AttachmentWebViewActivity

/** A tap on a request's attachment image opens the attachment's page. */
class ImageClickListener(private val activity: Activity, private val type: AttachmentType?, private val url: String?) : View.OnClickListener {
    override fun onClick(v: View) {
        if (url == null) return
        activity.startActivity(Intent(activity, AttachmentWebViewActivity::class.java).putExtra("URL", url))
    }
}
