package `in`.myinnos.awesomeimagepicker.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A picker grid cell that is always as tall as it is wide.
 */
class SquareFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
