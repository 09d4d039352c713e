package app.data.parse

import android.graphics.Color
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ColorUtilsTest {

    @Test
    fun darknessFollowsLuminanceAndIgnoresAlpha() {
        assertTrue(ColorUtils.isDarkColor(Color.BLACK))
        assertFalse(ColorUtils.isDarkColor(Color.WHITE))
        // pure green is light (luminance 0.7152), pure blue dark (0.0722)
        assertFalse(ColorUtils.isDarkColor(Color.GREEN))
        assertTrue(ColorUtils.isDarkColor(Color.BLUE))
        assertTrue(ColorUtils.isDarkColor(Color.argb(0, 0, 0, 0)))
    }
}
