/*
 * Carries a user's AI assist enrollment state and derives which flow to show, whether to show AI
 * assist, and a map of flags. Only canShowAiAssist also checks onboardingStatus.
 */
package com.lornera.greenfly.model.graphql

import com.lornera.greenfly.model.enums.AiAssistFlow
import com.lornera.greenfly.model.graphql.enums.aiassist.OnboardingStatus
import com.lornera.greenfly.model.graphql.enums.aiassist.OptInStatus
import com.lornera.greenfly.model.graphql.enums.aiassist.OptInWorkflow
import java.io.Serializable

class AiUserStatus : Serializable {
    var enabled = false
    var optInStatus: OptInStatus? = null
    var optInWorkflow: OptInWorkflow? = null
        private set
    var onboardingStatus: OnboardingStatus? = null
        private set
    var headshotUrl: String? = null
    var totalOtherUsersOptedIn = 0

    /**
     * When disabled, the result is NONE. When enabled but not opted in, it is ENROLL for either
     * workflow. Example: opted in with WITH_HEADSHOT and no headshot URL gives TAKE_SELFIE. An
     * opted-in user with any other workflow, including null, gets REVIEW_AGREEMENT.
     */
    val flow: AiAssistFlow
        get() {
            if (!enabled) return AiAssistFlow.NONE
            return if (optInWorkflow == OptInWorkflow.WITH_HEADSHOT) {
                when {
                    optInStatus != OptInStatus.OPTED_IN -> AiAssistFlow.ENROLL
                    headshotUrl == null -> AiAssistFlow.TAKE_SELFIE
                    else -> AiAssistFlow.MANAGE
                }
            } else {
                when {
                    optInStatus != OptInStatus.OPTED_IN -> AiAssistFlow.ENROLL
                    else -> AiAssistFlow.REVIEW_AGREEMENT
                }
            }
        }

    /**
     * Each value is the text "true" or "false". A null optInStatus or optInWorkflow counts as
     * false.
     */
    fun getMixpanelProps(): Map<String, String> {
        val props = mutableMapOf<String, String>()
        props["optIn"] = (optInStatus == OptInStatus.OPTED_IN).toString()
        props["uploadedSelfie"] = (headshotUrl != null).toString()
        props["requireSelfie"] = (optInWorkflow == OptInWorkflow.WITH_HEADSHOT).toString()
        props["invalidSelfie"] = (onboardingStatus == OnboardingStatus.INVALID_HEADSHOT).toString()
        return props
    }

    companion object {
        fun canShowAiAssist(user: CurrentUser?): Boolean {
            return canShowAiAssist(user?.aiStatus)
        }

        /**
         * A null status gives false. Otherwise the result is true when the user is enabled and
         * either not opted in, or opted in to the headshot workflow with a missing or invalid
         * headshot.
         */
        fun canShowAiAssist(status: AiUserStatus?): Boolean {
            return status != null && status.enabled && (status.optInStatus != OptInStatus.OPTED_IN || (status.optInWorkflow == OptInWorkflow.WITH_HEADSHOT && (status.onboardingStatus == OnboardingStatus.INVALID_HEADSHOT || status.headshotUrl == null)))
        }
    }
}
