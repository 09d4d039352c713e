/*
 * Models one status record read from a GraphQL response through Apollo's ResponseReader, with
 * seven properties described by RESPONSE_FIELDS. The companion invoke reads each value by its
 * position in that array. It turns the three raw enum strings into ConsentState, UploadStatus and
 * HeadshotFilter values, then passes everything to the constructor in declaration order.
 */
package ai.user.status

import app.data.parse.ResponseFieldFactory
import app.filter.ConsentState
import app.filter.HeadshotFilter
import app.filter.UploadStatus
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader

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
     * The printed name is AiUserStatus, not the class name, and typename is labelled __typename to
     * match the response key.
     */
    override fun toString(): String =
        "AiUserStatus(__typename=" + typename + ", enabled=" + enabled + ", optInStatus=" + optInStatus +
            ", onboardingStatus=" + onboardingStatus + ", optInWorkflow=" + optInWorkflow +
            ", headshotUrl=" + headshotUrl + ", totalOtherUsersOptedIn=" + totalOtherUsersOptedIn + ")"

    public companion object {
        /**
         * invoke reads this array only by index, so positions 0 to 6 must keep the constructor
         * order. The false flags on __typename and enabled match the !! in invoke, so a missing
         * value there throws a NullPointerException.
         */
        public val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseFieldFactory.forString("__typename", "__typename", false), ResponseFieldFactory.forBoolean("enabled", "enabled", false), ResponseFieldFactory.forEnum("optInStatus", "optInStatus"), ResponseFieldFactory.forEnum("onboardingStatus", "onboardingStatus"), ResponseFieldFactory.forEnum("optInWorkflow", "optInWorkflow"), ResponseFieldFactory.forString("headshotUrl", "headshotUrl", true), ResponseFieldFactory.forInt("totalOtherUsersOptedIn", "totalOtherUsersOptedIn", true))

        /**
         * Reads the aiUserStatus fragment; an enum value the app does not know becomes UNKNOWN__.
         */
        operator fun invoke(reader: ResponseReader): AiUserStatus2 {
            // A null raw string stays null through the ?.let below. Only a non-null string with no
            // matching rawValue is replaced, so absent and unrecognised values stay distinct.
            val optInStatus = reader.readString(RESPONSE_FIELDS[2])
            val onboardingStatus = reader.readString(RESPONSE_FIELDS[3])
            val optInWorkflow = reader.readString(RESPONSE_FIELDS[4])
            return AiUserStatus2(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readBoolean(RESPONSE_FIELDS[1])!!,
                optInStatus?.let { raw -> ConsentState.values().firstOrNull { it.rawValue == raw } ?: ConsentState.UNKNOWN__ },
                onboardingStatus?.let { raw -> UploadStatus.values().firstOrNull { it.rawValue == raw } ?: UploadStatus.UNKNOWN__ },
                optInWorkflow?.let { raw -> HeadshotFilter.values().firstOrNull { it.rawValue == raw } ?: HeadshotFilter.UNKNOWN__ },
                reader.readString(RESPONSE_FIELDS[5]),
                reader.readInt(RESPONSE_FIELDS[6]),
            )
        }
    }
}
