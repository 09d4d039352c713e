package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lornera.greenfly.R

/**
 * The upload tips card of the media submitter; its button calls [onDismiss].
 */
object MediaUploadHolder {
    @Composable
    fun show(onDismiss: () -> Unit) {
        Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = stringResource(R.string.upload_tips_title), fontWeight = FontWeight.Bold)
                Text(text = stringResource(R.string.upload_tips_message), modifier = Modifier.padding(top = 8.dp))
                TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) {
                    Text(text = stringResource(R.string.got_it))
                }
            }
        }
    }
}
