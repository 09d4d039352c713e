/*
 * Handles a user-collection response. When the collection is present, it is bound into the
 * Contributors view and the view's selector, if set, gets onDismissed2. A null collection changes
 * nothing.
 */
package app.share

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.UserCollectionResponse
import com.lornera.greenfly.view.custom.request.Contributors
import app.callback.ElementCallback

class UserCollectionCallback(private val contributors: Contributors) : ElementCallback() {

    override fun pass(bean: ElementParserBean) {
        with(bean as UserCollectionResponse) {
            if (data.userCollection != null) {
                with(contributors) {
                    // The !! relies on the null check just above, since data.userCollection is
                    // read again here.
                    bindCollection(data.userCollection!!)
                    selector?.onDismissed2()
                }
            }
        }
    }
}
