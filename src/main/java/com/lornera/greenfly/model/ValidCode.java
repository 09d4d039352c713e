/*
 * Result of checking an invite code: whether it is valid, the code itself and which branding to
 * apply. toString renders the three fields as multi-line text.
 */
package com.lornera.greenfly.model;

import com.lornera.greenfly.model.enums.BrandingType;

import java.io.Serializable;

public class ValidCode implements Serializable {

    /**
     * Fixed serial version, so serialized instances stay readable across builds as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 2722271519194393493L;

    private boolean valid;
    private BrandingType brandSchemaKey;
    private String inviteCode;

    public BrandingType getBrandSchemaKey() {
        return brandSchemaKey;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public boolean isValid() {
        return valid;
    }

    public void setBrandSchemaKey(BrandingType brandSchemaKey) {
        this.brandSchemaKey = brandSchemaKey;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ValidCode:");
        sb.append("\n - valid: ").append(valid);
        // When brandSchemaKey is null the appended String is null, which StringBuilder prints as
        // the text null instead of calling name() on null; otherwise the Java constant name is
        // printed, not its @SerializedName value.
        sb.append("\n - brandSchemaKey: ").append(brandSchemaKey == null ? null : brandSchemaKey.name());
        sb.append("\n - inviteCode: ").append(inviteCode);
        return sb.toString();
    }
}
