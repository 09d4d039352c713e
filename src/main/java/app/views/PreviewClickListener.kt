/*
 * Dismisses the MediaPreview on any click; every variant value takes the same path, so variant
 * does not change behaviour.
 */
package app.views

import android.view.View
import `in`.myinnos.awesomeimagepicker.views.MediaPreview

class PreviewClickListener(val mediaPreview: MediaPreview, val variant: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (this.variant == 0) {
            this.mediaPreview.dismiss()
            return
        } else if (this.variant == 1) {
            this.mediaPreview.dismiss()
            return
        } else {
            this.mediaPreview.dismiss()
            return
        }
    }
}
