package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

/** The upload speed and tips dialogs' frame: a dialog that [uploadSpeedDialogAction] closes, with an optional title over [content]. */
@Composable
fun UploadSpeedDialogContainer(uploadSpeedDialogAction: () -> Unit, title: String?, content: @Composable () -> Unit) {
    Dialog(onDismissRequest = uploadSpeedDialogAction) {
        Column(modifier = Modifier.background(Color.White, RoundedCornerShape(16.dp))) {
            if (title != null) {
                Text(title, modifier = Modifier.padding(20.dp), style = TextStyle(color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold))
            }
            content()
        }
    }
}
