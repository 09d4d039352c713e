/*
 * Fetches the current asset's description through a media query, puts it into the detail screen's
 * input field, and then sets that field up for plain-text entry with a Done action handled by
 * AssetEditorActionListener.
 */
package app.ui.handlers

import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import app.callback.ApiEndpoint
import app.callback.UploadSteps
import com.lornera.greenfly.domain.graphql.GqlRequest
import com.lornera.greenfly.domain.graphql.MediaResponse
import com.lornera.greenfly.view.activity.AssetDetailActivity

/**
 * Suspend function: loads media description via GraphQL and populates the description field.
 */
internal suspend fun loadMediaDescription(activity: AssetDetailActivity) {
    val mediaRequest = GqlRequest(activity, ApiEndpoint.MEDIA)
    mediaRequest.addVariable("id", activity.asset.id ?: "")
    val response = UploadSteps.call(activity, ApiEndpoint.MEDIA, mediaRequest) as MediaResponse?
    val description = response?.data?.media?.description ?: ""

    activity.binding.inputField.setText(description)
    activity.binding.hintText.setVisibility(View.GONE)

    activity.binding.inputField.setImeOptions(EditorInfo.IME_ACTION_DONE)
    activity.binding.inputField.setRawInputType(InputType.TYPE_CLASS_TEXT)
    activity.binding.inputField.setOnEditorActionListener(AssetEditorActionListener(activity, 1))
}
