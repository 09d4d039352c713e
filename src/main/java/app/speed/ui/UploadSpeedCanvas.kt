package app.speed.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import com.lornera.greenfly.model.enums.UploadSpeed

/** The speed card's drawings: variant 0 the gauge (SpeedIndicator), 1 the upper bar, others the lower bar. */
class UploadSpeedCanvas(val speed: UploadSpeed, val variant: Int) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        when (variant) {
            0 -> {
                // Draws the full 220 track before the progress arc, so the arc is painted on top
                // of it. The arc opens downwards: it starts at 160 degrees.
                canvas.drawArc(SolidColor(Color.LightGray), 160.0f, 220.0f, false, style = Stroke(70.0f, cap = StrokeCap.Square))
                // The arc grows with progress; for example, progress 0.5 gives 110.
                val sweep = speed.progress * 220
                val colors = listOf(
                    Color.Red,
                    Color.Yellow,
                    Color.Yellow,
                    Color.Green,
                )
                val start = Offset(0.0f, 0.0f)
                // An infinite end x stretches the gradient across the whole width.
                val end = Offset(Float.POSITIVE_INFINITY, 0.0f)
                canvas.drawArc(Brush.linearGradient(colors, start, end), 160.0f, sweep, false, style = Stroke(70.0f, cap = StrokeCap.Square))
            }
            1 -> {
                // The line runs from the canvas x value back to 0; variant 1 and the else branch
                // are the same.
                val start = Offset(canvas.size.width, 0.0f)
                val end = Offset(0.0f, 0.0f)
                canvas.drawLine(speed.color, start, end)
            }
            else -> {
                val start = Offset(canvas.size.width, 0.0f)
                val end = Offset(0.0f, 0.0f)
                canvas.drawLine(speed.color, start, end)
            }
        }
    }
}

fun DrawScope.drawSpeedGauge(speed: UploadSpeed) = UploadSpeedCanvas(speed, 0)(this)

fun DrawScope.drawUpperBar(speed: UploadSpeed) = UploadSpeedCanvas(speed, 1)(this)

fun DrawScope.drawLowerBar(speed: UploadSpeed) = UploadSpeedCanvas(speed, 2)(this)
