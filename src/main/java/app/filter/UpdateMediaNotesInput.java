/*
 * Holds the input for updating notes on several media of one company and supplies Apollo with a
 * marshaller built around it. Equality, hashing and text form cover all three fields.
 */
package app.filter;

import ai.user.status.ActionCallback;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import java.util.ArrayList;

/** Input object for updating notes on multiple media at once. */
public final class UpdateMediaNotesInput implements InputType {

    public final String companyId;
    public final ArrayList<String> mediaIds;
    public final Input<String> notes;

    /**
     * Stores the given list without copying, so later changes by the caller show up in equals,
     * hashCode and toString.
     */
    public UpdateMediaNotesInput(String companyId, ArrayList<String> mediaIds, Input<String> notes) {
        this.companyId = companyId;
        this.mediaIds = mediaIds;
        this.notes = notes;
    }

    @Override
    public InputFieldMarshaller marshaller() {
        return new ActionCallback(4, this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateMediaNotesInput)) {
            return false;
        }
        UpdateMediaNotesInput updateMediaNotesInput = (UpdateMediaNotesInput) obj;
        // Every field is dereferenced, so a null field throws NullPointerException; mediaIds match
        // only with equal elements in the same order.
        return this.companyId.equals(updateMediaNotesInput.companyId) && this.mediaIds.equals(updateMediaNotesInput.mediaIds) && this.notes.equals(updateMediaNotesInput.notes);
    }

    @Override
    public final int hashCode() {
        // With hashes companyId 1, mediaIds 2 and notes 3 this gives (1*31+2)*31+3 = 1026; large
        // values wrap around int.
        return this.notes.hashCode() + (this.mediaIds.hashCode() + this.companyId.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        return "UpdateMediaNotesInput(companyId=" + this.companyId + ", mediaIds=" + this.mediaIds + ", notes=" + this.notes + ")";
    }
}
