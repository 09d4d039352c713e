/*
 * Gathers the inputs for attaching an embed to a new message, then fetches that embed and opens
 * the message composer with it. Callers set embedId and embedType, and optionally companyId and
 * progressBar, before calling chooseConversation; the Context comes from the constructor.
 */
package com.lornera.greenfly.model.messaging;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import com.lornera.greenfly.model.graphql.ConversationEmbed;
import com.lornera.greenfly.model.graphql.User;
import com.lornera.greenfly.model.graphql.enums.ConversationEmbedType;
import com.lornera.greenfly.service.endpoints.ConversationEmbedService;
import com.lornera.greenfly.view.activity.ComposeMessageActivity;

public class CreateEmbed {
    public static final String TAG = "CreateEmbed";

    private String companyId;
    private Context context;
    private String embedId;
    private ConversationEmbedType embedType;
    private ProgressBar progressBar;
    private User recipient;

    // Constructor
    public CreateEmbed(Context context) {
        this.context = context;
    }

    /**
     * Static accessors read another instance's fields; the callback below uses them to reach the
     * enclosing object.
     */
    public static String companyIdOf(CreateEmbed createEmbed) {
        return createEmbed.companyId;
    }

    public static Context contextOf(CreateEmbed createEmbed) {
        return createEmbed.context;
    }

    // Method to choose a conversation
    public void chooseConversation() {
        // Anonymous subclass whose pass override receives a ConversationEmbed and starts
        // ComposeMessageActivity with it.
        ConversationEmbedService conversationEmbedService = new ConversationEmbedService() {
            @Override
            public void pass(ConversationEmbed data) {
                // Fields are read when pass runs, not when chooseConversation was called, so a
                // companyId or context changed in between is the one used.
                Intent intent = new Intent(CreateEmbed.contextOf(CreateEmbed.this), ComposeMessageActivity.class);
                intent.putExtra("companyId", CreateEmbed.companyIdOf(CreateEmbed.this));
                // The extra keys "companyId" and "EMBED" are the names a receiver looks these
                // values up by.
                intent.putExtra("EMBED", data);
                CreateEmbed.this.context.startActivity(intent);
            }
        };
        // embedType must be set first, since its getEmbedType() is called here and a null
        // embedType throws NullPointerException; embedId, the embed type value and progressBar are
        // handed to get.
        conversationEmbedService.get(context, embedId, embedType.getEmbedType(), progressBar);
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public Context getContext() {
        return this.context;
    }

    public String getEmbedId() {
        return this.embedId;
    }

    public ConversationEmbedType getEmbedType() {
        return this.embedType;
    }

    public ProgressBar getProgressBar() {
        return this.progressBar;
    }

    public User getRecipient() {
        return this.recipient;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setEmbedId(String embedId) {
        this.embedId = embedId;
    }

    public void setEmbedType(ConversationEmbedType embedType) {
        this.embedType = embedType;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setRecipient(User recipient) {
        this.recipient = recipient;
    }
}
