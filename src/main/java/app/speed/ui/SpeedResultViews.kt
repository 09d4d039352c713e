/*
 * Builds the upload speed result dialog: a panel wraps a card in the dialog container, and the
 * card turns one byte count into an UploadSpeed bucket, a megabit figure and two duration
 * estimates. The bucket drives the circular gauge, both bar canvases and the closing description
 * text. The megabit figure is written over the centre of the gauge. Each estimate divides a fixed
 * byte total by the byte count and then by 60. The two actions supplied by the caller become the
 * clicks of the filled Done button and of the text button below it.
 */
package app.speed.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lornera.greenfly.model.enums.UploadSpeed
import com.lornera.greenfly.view.custom.UploadSpeedDialogAction
import components.UploadSpeedDialogContainer
import kotlin.math.abs
import kotlin.math.roundToInt
import app.session.LocaleHelper
import androidx.compose.ui.res.colorResource
import com.lornera.greenfly.R

/**
 * Fixed 200dp square; the padding comes after the size, so the gauge is drawn within the inner
 * 184dp square.
 */
@Composable
fun SpeedIndicator(uploadSpeed: UploadSpeed) {
    Canvas(
        modifier = Modifier
            .width(200.dp)
            .height(200.dp)
            .padding(8.dp),
    ) {
        // Only the speed bucket is passed in, so any two byte counts in the same bucket draw the
        // same gauge.
        drawSpeedGauge(uploadSpeed)
    }
}

/**
 * Places the result card inside the dialog container with no title. primaryAction goes both to the
 * container and to the card's Done button, while secondaryAction goes only to the card's text
 * button.
 */
@Composable
fun SpeedResultPanel(
    bytes: Long,
    primaryAction: UploadSpeedDialogAction,
    secondaryAction: UploadSpeedDialogAction,
) {
    UploadSpeedDialogContainer(
        uploadSpeedDialogAction = primaryAction,
        title = null,
        content = {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
            ) {
                SpeedResultCard(bytes, primaryAction, secondaryAction)
            }
        },
    )
}

@Composable
fun SpeedResultCard(
    bytes: Long,
    primaryAction: () -> Unit,
    secondaryAction: () -> Unit,
) {
    // Computed once per composition and reused for the gauge, both bars and the closing
    // description, so they always show the same bucket.
    val uploadSpeed = UploadSpeed.getSpeedFromBytes(bytes)
    // White background with only 12dp of top padding and children centred horizontally. From top
    // to bottom the children are the intro, the gauge, the subtitle, the two bar rows, the
    // description and the buttons.
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .padding(0.dp, 12.dp, 0.dp, 0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            Text(
                stringResource(R.string.speed_test_intro),
                modifier = Modifier.padding(20.dp),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                ),
            )

            // Durations below one minute are shown as one minute
            val longMinutes = 61440000 / bytes / 60
            val longDuration = when (longMinutes < 1L) {
                // For bytes = 100000, the long estimate is 61440000 / 100000 = 614, then 614 / 60
                // = 10, so the minutes format gets 10. Every division is Long division and
                // truncates, and bytes must be nonzero or the division throws.
                true -> stringResource(R.string.speed_test_under_minute, 1)
                // The Long is narrowed to Int for the format argument; with bytes of at least 1
                // the quotient is at most 1024000, so it fits.
                false -> stringResource(R.string.speed_test_minutes_format, longMinutes.toInt())
            }
            val shortMinutes = 5120000 / bytes / 60
            val shortDuration = when (shortMinutes < 1L) {
                // Same truncating steps with a twelfth of the numerator: for bytes = 100000,
                // 5120000 / 100000 = 51 and 51 / 60 = 0, so this falls to the under-a-minute
                // string.
                true -> stringResource(R.string.speed_test_under_minute, 1)
                false -> stringResource(R.string.speed_test_minutes_format, shortMinutes.toInt())
            }

            Box {
                // Drawn first in the Box, so the speed text and the label row composed after it
                // are drawn over the gauge.
                SpeedIndicator(uploadSpeed)

                val mbits = UploadSpeed.getMegabitsFromBytes(bytes)
                // Values below 10 keep one decimal, so 7.46 becomes 7.5. Values of 10 and above
                // are rounded to a whole number and passed through the count format, so 12.6 shows
                // as 13. abs drops any minus sign from the rounded value.
                val speed = when (mbits < 10.0) {
                    true -> {
                        // The format locale is the context's (LocaleHelper), so the decimal
                        // separator follows that locale.
                        val context = LocalContext.current
                        String.format(LocaleHelper.getLocale(context), "%.1f", mbits)
                    }
                    false -> stringResource(R.string.count_remaining_format, abs(mbits.roundToInt()))
                }
                // Centred over the gauge canvas, with the figure stacked above the title string.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = {
                        Text(
                            speed,
                            style = TextStyle(
                                color = Color.Black,
                                fontSize = 50.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            ),
                        )
                        Text(
                            stringResource(R.string.speed_test_title),
                            style = TextStyle(
                                color = Color.Black,
                                fontSize = 23.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                            ),
                        )
                    },
                )
                // Matches the gauge's 200dp width and sits 24dp above the Box's bottom edge. The
                // two equal-weight cells push the short label to the left edge and the long label
                // to the right edge.
                Row(
                    modifier = Modifier
                        .width(200.dp)
                        .align(Alignment.BottomCenter)
                        .padding(0.dp, 0.dp, 0.dp, 24.dp),
                    content = {
                        Text(
                            stringResource(R.string.speed_test_short_video_label),
                            modifier = Modifier
                                .weight(1f)
                                .wrapContentWidth(Alignment.Start)
                                .align(Alignment.CenterVertically),
                            style = TextStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Bold),
                        )
                        Text(
                            stringResource(R.string.speed_test_long_video_label),
                            modifier = Modifier
                                .weight(1f)
                                .wrapContentWidth(Alignment.End)
                                .align(Alignment.CenterVertically),
                            style = TextStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Bold),
                        )
                    },
                )
            }
            Text(
                stringResource(R.string.speed_test_result_subtitle),
                style = TextStyle(color = Color(0xFF757575), fontSize = 14.sp, textAlign = TextAlign.Center),
            )
            Row(
                modifier = Modifier
                    .padding(16.dp, 16.dp, 16.dp, 0.dp)
                    .fillMaxWidth(),
                content = {
                    Text(
                        stringResource(R.string.speed_test_result_title),
                        modifier = Modifier
                            .padding(0.dp, 0.dp, 16.dp, 0.dp)
                            .width(70.dp),
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.End,
                        ),
                    )
                    Canvas(
                        modifier = Modifier
                            .width(80.dp)
                            .height(0.dp)
                            .align(Alignment.CenterVertically),
                    ) {
                        // The canvas is 80dp wide but has zero height, so the row's height comes
                        // from its texts and the bar is centred vertically on the row. This row
                        // pairs the upper bar with the long duration estimate.
                        drawUpperBar(uploadSpeed)
                    }
                    Text(
                        longDuration,
                        modifier = Modifier
                            .padding(16.dp, 0.dp, 0.dp, 0.dp)
                            .align(Alignment.CenterVertically),
                        style = TextStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Bold),
                    )
                },
            )
            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                content = {
                    Text(
                        stringResource(R.string.speed_test_result_note),
                        modifier = Modifier
                            .padding(0.dp, 0.dp, 16.dp, 0.dp)
                            .width(70.dp),
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.End,
                        ),
                    )
                    Canvas(
                        modifier = Modifier
                            .width(40.dp)
                            .height(0.dp)
                            .align(Alignment.CenterVertically),
                    ) {
                        // Half the upper canvas's width; this row pairs the lower bar with the
                        // short duration estimate.
                        drawLowerBar(uploadSpeed)
                    }
                    Text(
                        shortDuration,
                        modifier = Modifier
                            .padding(16.dp, 0.dp, 0.dp, 0.dp)
                            .align(Alignment.CenterVertically),
                        style = TextStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Bold),
                    )
                },
            )
            Text(
                stringResource(uploadSpeed.textId),
                modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 16.dp),
                style = TextStyle(color = Color(0xFF757575), fontSize = 16.sp, textAlign = TextAlign.Center),
            )
            Button(
                onClick = primaryAction,
                modifier = Modifier
                    .width(180.dp)
                    .height(40.dp),
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(buttonContainerColor()),
                content = { PrimaryButtonLabel() },
            )
            TextButton(
                onClick = secondaryAction,
                content = { SecondaryButtonLabel() },
            )
        },
    )
}

/** The primary button's colour: the app's primary colour. */
@Composable
private fun buttonContainerColor(): Color = colorResource(R.color.colorPrimary)

/** "Done": closes the speed dialog. */
@Composable
private fun PrimaryButtonLabel() {
    // White bold text, readable on the colorPrimary container set by buttonContainerColor.
    Text(stringResource(R.string.speed_test_button_done), style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold))
}

/** Opens the upload tips in place of the speed dialog. */
@Composable
private fun SecondaryButtonLabel() {
    // Grey and not bold, so the secondary text button reads as less prominent than the filled Done
    // button.
    Text(stringResource(R.string.upload_tips_title), style = TextStyle(color = Color(0xFF757575), fontSize = 14.sp))
}
