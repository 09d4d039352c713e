/*
 * Steps of the AI assist feature, each pairing a string resource label with the activity class
 * that handles it. Callers read getClazz for the activity to start and getLabel for its text.
 */
package com.lornera.greenfly.model.enums;

import com.lornera.greenfly.R;
import kotlin.enums.EnumEntriesKt;

import com.lornera.greenfly.view.activity.AiAssistCaptureActivity;
import com.lornera.greenfly.view.activity.AiAssistEnrollActivity;
import com.lornera.greenfly.view.activity.AiAssistManageActivity;
import com.lornera.greenfly.view.activity.AiAssistPrivacyActivity;

import app.ui.handlers.ReskinBaseActivity;

import kotlin.enums.EnumEntries;

public enum AiAssistFlow {
    ENROLL(R.string.ai_assist_flow_enroll, AiAssistEnrollActivity.class),
    TAKE_SELFIE(R.string.ai_assist_flow_take_selfie, AiAssistCaptureActivity.class),
    MANAGE(R.string.ai_assist_flow_manage, AiAssistManageActivity.class),
    REVIEW_AGREEMENT(R.string.ai_assist_flow_review_agreement, AiAssistPrivacyActivity.class),
    /**
     * NONE reuses the enroll activity, so launching its class opens the same screen as ENROLL;
     * only the label differs.
     */
    NONE(R.string.ai_assist_flow_none, AiAssistEnrollActivity.class);


    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Bounded to ReskinBaseActivity subclasses, so only those activities can be stored.
     */
    private final Class<? extends ReskinBaseActivity> clazz;
    private final int label;

    AiAssistFlow(int label, Class<? extends ReskinBaseActivity> clazz) {
        this.label = label;
        this.clazz = clazz;
    }

    public final Class<? extends ReskinBaseActivity> getClazz() {
        return this.clazz;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getLabel() {
        return this.label;
    }
}
