package app.ui.dialog

import android.content.Context
import android.content.pm.ResolveInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dialogs.ResolveInfoListener

/**
 * A list of the apps that can take a share, each with its icon and label; tapping one hands it to
 * the listener. The shown dialog is kept so the listener can close it.
 */
class ChooserDialog(private val context: Context) {
    var dialog: AlertDialog? = null

    fun show(title: String, items: List<ResolveInfo>, listener: ResolveInfoListener) {
        val packageManager = context.packageManager
        val adapter = object : ArrayAdapter<ResolveInfo>(context, android.R.layout.select_dialog_item, android.R.id.text1, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val info = items[position]
                val text = view.findViewById<TextView>(android.R.id.text1)
                text.text = info.loadLabel(packageManager)
                val icon = info.loadIcon(packageManager)
                val size = (32 * context.resources.displayMetrics.density).toInt()
                icon.setBounds(0, 0, size, size)
                text.setCompoundDrawables(icon, null, null, null)
                text.compoundDrawablePadding = size / 2
                return view
            }
        }
        dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setAdapter(adapter) { _, which -> listener.onAppSelected(items[which]) }
            .show()
    }

    fun showChooser(title: String, items: List<ResolveInfo>, listener: ResolveInfoListener) {
        show(title, items, listener)
    }
}
