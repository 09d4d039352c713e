package app.speed.ui

import B6.w4_2
import com.lornera.greenfly.model.enums.UploadSpeed
import h0.N_2
import h0.z_2
import kotlin.jvm.internal.Lambda

class UploadSpeedCanvas(val speed: UploadSpeed, val variant: Int) : Lambda<Unit>(1), (j0.d_2) -> Unit {
    override fun invoke(canvas: j0.d_2) {
        when (variant) {
            0 -> {
                // Draws the full 220 track before the progress arc, so the arc is painted on top
                // of it.
                j0.d_2.Y(canvas, N_2(h0.s_2.c), 220.0f, j0.g_2(70.0f, 0.0f, 2, 0, 26))
                // The arc grows with progress; for example, progress 0.5 gives 110.
                val sweep = speed.progress * 220
                val colors = listOf(
                    h0.s_2(h0.s_2.e),
                    h0.s_2(h0.s_2.h),
                    h0.s_2(h0.s_2.h),
                    h0.s_2(h0.s_2.f),
                )
                val start = w4_2.a(0.0f, 0.0f)
                // An infinite end x stretches the gradient across the whole width.
                val end = w4_2.a(Float.POSITIVE_INFINITY, 0.0f)
                j0.d_2.Y(canvas, z_2(colors, start, end), sweep, j0.g_2(70.0f, 0.0f, 2, 0, 26))
            }
            1 -> {
                // The line runs from the canvas x value back to 0; variant 1 and the else branch
                // are the same.
                val start = w4_2.a(g0.f_2.d(canvas.x()), 0.0f)
                val end = w4_2.a(0.0f, 0.0f)
                canvas.w(speed.color, start, end)
            }
            else -> {
                val start = w4_2.a(g0.f_2.d(canvas.x()), 0.0f)
                val end = w4_2.a(0.0f, 0.0f)
                canvas.w(speed.color, start, end)
            }
        }
    }
}
