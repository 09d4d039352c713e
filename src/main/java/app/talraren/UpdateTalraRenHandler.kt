/*
 * Forwards the id of an updated shortcut to the callback. A response with no shortcut or no id
 * produces no callback.
 */
package app.talraren

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.UpdateTalraRenResponse
import com.lornera.greenfly.model.graphql.eventcapture.TalraRen
import com.lornera.greenfly.service.endpoints.TalraRenService

class UpdateTalraRenHandler(private val callback: TalraRenCallback) : TalraRenService<UpdateTalraRenResponse>() {
    override fun pass(data: ElementParserBean?) {
        // Null or any bean other than UpdateTalraRenResponse fails this cast and throws.
        val responseItem: UpdateTalraRenResponse = data as UpdateTalraRenResponse
        val item: TalraRen? = responseItem.data.updateTalraRen
        if(item != null) {
            item.id?.let {
                callback.onResult(it)
            }
        }
    }

}
