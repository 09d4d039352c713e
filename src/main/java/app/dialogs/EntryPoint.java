/*
 * Enumerates the places that can open an InviteCodeDialog, each carrying a fixed string label that
 * getMixpanel returns.
 */
package app.dialogs;

public enum EntryPoint {
    USER_LOGIN("userLogin"),
    COMPANY_SELECTOR_DRAWER("companySelectorDrawer"),
    MY_CHANNELS("myChannels"),
    UNVERIFIED_USER("unverifiedUser");

    private final String mixpanel;

    EntryPoint(String mixpanel){
        this.mixpanel = mixpanel;
    }

    public String getMixpanel(){
        return mixpanel;
    }
}
