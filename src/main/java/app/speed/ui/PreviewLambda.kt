/*
 * Returns a composable lambda without composing it; when the caller invokes it during composition,
 * it draws the dialog body for the given action inside a full-width Card with 16dp rounded
 * corners.
 */
package app.speed.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lornera.greenfly.view.custom.UploadSpeedDialogAction

// Card content shown inside a dialog for the given state.
fun previewCard(state: UploadSpeedDialogAction): @Composable () -> Unit = {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
    ) {
        UploadSpeedDialogBody(state)
    }
}
