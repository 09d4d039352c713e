/*
 * Holds an inflated image layout plus two pieces of state that AssetViewer manages. A zoomScale
 * above 1 makes page removal reset the zoom, and active is set to true when the page is selected.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lornera.greenfly.databinding.AssetImageBinding

class AssetImageViewer @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = NO_FLAGS, defStyleRes: Int = NO_FLAGS
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
  val logTag = AssetImageViewer::class.java.simpleName
  val binding = AssetImageBinding.inflate(LayoutInflater.from(context), this, true)
  var zoomScale = 1f
  var active = true

  companion object {
    const val NO_FLAGS = 0
  }
}
