package app.dialog

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lornera.greenfly.R

/**
 * Holds a bottom sheet dialog for the sheet that the caller fills; kind tells the callers apart.
 */
class AssetViewerBottomSheetDialog(context: Context, val kind: Int) {
    val dialog = BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme)
}
