package app.talraren

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.CreateTalraRenResponse
import com.lornera.greenfly.model.graphql.eventcapture.TalraRen
import com.lornera.greenfly.service.endpoints.TalraRenService

class CreateTalraRenHandler(private val callback: TalraRenCallback) : TalraRenService<CreateTalraRenResponse>() {
    override fun pass(data: ElementParserBean?) {
        val responseItem: CreateTalraRenResponse = data as CreateTalraRenResponse
        val item: TalraRen? = responseItem.data.createTalraRen
        // A null shortcut or null id is dropped silently; onResult fires only when the
        // server returns an id.
        if(item != null) {
            item.id?.let {
                callback.onResult(it)
            }
        }
    }

}
