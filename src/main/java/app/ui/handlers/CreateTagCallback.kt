/*
 * Handles the tag-creation response for CreateTagActivity. On failure it runs the base failure
 * handling and enables Submit again so the user can retry; on success it returns the new tag as
 * the "TAG" extra with RESULT_OK, the extra that kind 7 of ActionCallback reads, and closes the
 * screen.
 */
package app.ui.handlers

import android.app.Activity
import android.content.Intent
import app.callback.ElementCallback
import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.CreateTagResponse
import com.lornera.greenfly.view.activity.CreateTagActivity
import java.io.Serializable

class CreateTagCallback(val activity: CreateTagActivity) : ElementCallback() {
    override fun fail(response: ElementParserBean?) {
        super.fail(response)
        CreateTagActivity.DEFAULT_INT
        activity.setSubmitEnabled(true)
    }

    override fun pass(bean: ElementParserBean?) {
        val response = bean as CreateTagResponse?
        val intent = Intent()
        intent.putExtra("TAG", response!!.data.createTag as Serializable)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
