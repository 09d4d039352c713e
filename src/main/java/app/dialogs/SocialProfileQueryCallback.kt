/*
 * Handles a social profiles query and tells the Instagram prompt whether the user already has an
 * Instagram profile. pass reports true at the first item whose platform key is INSTAGRAM. It
 * reports false when the collection or its items are null or empty, or when no item matches. fail
 * runs the base handling and then reports false.
 */
package app.dialogs

import com.lornera.elementlib.domain.ElementParserBean
import com.lornera.greenfly.domain.graphql.SocialProfileCollectionResponse
import com.lornera.greenfly.model.graphql.enums.Platform
import com.lornera.greenfly.service.endpoints.SocialProfilesService
import app.ui.ftue.InstagramHandleFtueView

class SocialProfileQueryCallback(val mContainer: InstagramHandleFtueView) : SocialProfilesService() {
    override fun pass(bean: ElementParserBean) {
        bean as SocialProfileCollectionResponse
        if (bean.data.socialProfileCollection != null && bean.data.socialProfileCollection!!.items != null &&
            bean.data.socialProfileCollection!!.items!!.isNotEmpty()) {
            bean.data.socialProfileCollection!!.items!!.forEach {
                // A null platform counts as no match.
                if (it.platform?.key == Platform.INSTAGRAM) {
                    mContainer.setHasInstagramProfile(true)
                    // Returns at the first match, so the false call below is reached only when
                    // nothing matched.
                    return
                }
            }
        }
        mContainer.setHasInstagramProfile(false)
    }

    override fun fail(bean: ElementParserBean) {
        bean as SocialProfileCollectionResponse
        super.fail(bean)
        mContainer.setHasInstagramProfile(false)
    }
}
