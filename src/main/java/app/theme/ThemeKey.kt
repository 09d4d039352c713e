package app.theme

import android.content.res.Resources

/**
 * Key made of a theme and a resource id.
 */
data class ThemeKey(val theme: Resources.Theme, val resourceId: Int) {
    /**
     * Prints the resource id under the name id.
     */
    override fun toString(): String {
        return "Key(theme=$theme, id=$resourceId)"
    }
}
