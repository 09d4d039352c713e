package analytics

import android.view.View
import app.session.ReportStore
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lornera.greenfly.model.enums.AddContentLocation
import com.lornera.greenfly.model.enums.AddContentType
import com.lornera.greenfly.model.enums.SourceType

/**
 * A button of the add-content sheet: 0 share content (any media), 1 photo, 2 video, 3 more (camera).
 * It reports the choice, closes the sheet and hands the source to the listener.
 */
class AddContentClickListener(
    private val sheet: AppController,
    private val location: AddContentLocation,
    private val listener: ReportStore,
    private val which: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        AppController.trackChooseAddContent(AddContentType.values()[which], location)
        (sheet.secondary as BottomSheetDialog).dismiss()
        listener.setSourceType(SourceType.values()[which])
    }
}
