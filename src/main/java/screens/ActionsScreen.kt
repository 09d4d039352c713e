package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lornera.greenfly.R

/**
 * The list of users who took an action (downloaded, shared, favorited): a tap on a row hands the
 * user to [onUserClick]; reaching the end of a full page asks [onLoadPage] for the next page
 * number. [isEmpty] is set when the first page came back empty.
 */
object ActionsScreen {
    private const val PAGE_SIZE = 25

    @Composable
    fun show(
        users: List<Any>,
        isLoading: State<Boolean>,
        isEmpty: State<Boolean>,
        onUserClick: (Any) -> Any?,
        onLoadPage: (Any) -> Any?
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            if (isEmpty.value && users.isEmpty()) {
                Text(
                    text = stringResource(R.string.no_results_blurb),
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                itemsIndexed(users) { index, user ->
                    Text(
                        text = nameOf(user),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onUserClick(user) }
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    )
                    HorizontalDivider()
                    if (index == users.size - 1 && users.size % PAGE_SIZE == 0) {
                        LaunchedEffect(users.size) {
                            if (!isLoading.value) {
                                onLoadPage(users.size / PAGE_SIZE + 1)
                            }
                        }
                    }
                }
            }
            if (isLoading.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp))
            }
        }
    }

    private fun nameOf(user: Any): String = when (user) {
        is com.lornera.greenfly.model.graphql.User -> user.name ?: ""
        is ai.user.status.User -> user.name ?: ""
        else -> user.toString()
    }
}
