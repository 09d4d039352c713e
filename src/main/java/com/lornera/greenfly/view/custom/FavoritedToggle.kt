/*
 * Compound view holding one font icon whose typeface style and colour show whether an item is
 * favorited. setFavorited first clears any animation on the icon, guarded by the animating flag.
 * It then applies the solid style with status_green for true, or the regular style with
 * favorite_off_gray for false. The pulse animation is loaded once at construction and exposed as a
 * property.
 */
package com.lornera.greenfly.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import app.ui.bindings.IconRowBinding
import com.lornera.greenfly.R
import com.lornera.greenfly.view.FontIcon
import core.common.tools.logging.Logger
import app.session.FontAwesomeStyle
import androidx.viewbinding.ViewBindings

class FavoritedToggle(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {
    private val tag = FavoritedToggle::class.java.simpleName
    val binding: IconRowBinding = run {
        val view = LayoutInflater.from(context).inflate(R.layout.view_favorited_toggle, this, false)
        addView(view)
        val iconView = ViewBindings.findChildViewById<FontIcon>(view, R.id.favoritedIcon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.favoritedIcon))
        IconRowBinding(iconView)
    }
    val pulseAnimation: Animation
    /**
     * setFavorited clears the icon's animation only while this flag is true, and resets it to
     * false when it does.
     */
    var animating = false

    init {

        // Loaded once per view. This class never starts the animation; it only clears the icon's
        // animation in setFavorited.
        pulseAnimation = AnimationUtils.loadAnimation(context, R.anim.pulse)

    }

    fun setFavorited(isFavorited: Boolean) {
        // Clearing first stops any running animation before the style and colour are replaced.
        if (animating) {
            Logger.debug(tag, "Canceling the animation")
            animating = false
            binding.iconView.clearAnimation()
        }
        if (isFavorited) {
            binding.iconView.setTypeface(FontAwesomeStyle.FA_SOLID)
            binding.iconView.setTextColor(context.getColor(R.color.status_green))
        } else if (!isFavorited) {
            binding.iconView.setTypeface(FontAwesomeStyle.FA_REGULAR)
            binding.iconView.setTextColor(context.getColor(R.color.favorite_off_gray))
        }
    }
}
