package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.ConsentState
import app.filter.HeadshotFilter
import app.filter.UploadStatus
import com.apollographql.apollo.api.ResponseField

data class AiUserStatus2(
    val typename: String,
    val enabled: Boolean,
    val optInStatus: ConsentState?,
    val onboardingStatus: UploadStatus?,
    val optInWorkflow: HeadshotFilter?,
    val headshotUrl: String?,
    val totalOtherUsersOptedIn: Int?,
) {

    /**
     * The text says "AiUserStatus" rather than the class name, and "__typename" for the typename
     * property. Anything that matches on this string must use these labels.
     */
    override fun toString(): String =
        "AiUserStatus(__typename=" + typename + ", enabled=" + enabled + ", optInStatus=" + optInStatus +
            ", onboardingStatus=" + onboardingStatus + ", optInWorkflow=" + optInWorkflow +
            ", headshotUrl=" + headshotUrl + ", totalOtherUsersOptedIn=" + totalOtherUsersOptedIn + ")"

    public companion object {
        /**
         * The order matters because readers index this array by position. typename and enabled are
         * required, and the other fields may be absent. The three enums are built without an
         * explicit nullable flag.
         */
        public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseFieldFactory.forString("__typename", "__typename", false), ResponseFieldFactory.forBoolean("enabled", "enabled", false), ResponseFieldFactory.forEnum("optInStatus", "optInStatus"), ResponseFieldFactory.forEnum("onboardingStatus", "onboardingStatus"), ResponseFieldFactory.forEnum("optInWorkflow", "optInWorkflow"), ResponseFieldFactory.forString("headshotUrl", "headshotUrl", true), ResponseFieldFactory.forInt("totalOtherUsersOptedIn", "totalOtherUsersOptedIn", true))
    }
}
