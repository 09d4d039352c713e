/*
 * Brand schemes, each with a display name, an optional guidelines path, a video URL, a welcome
 * message string id and the fully qualified name of its loading activity. Gson maps JSON brand
 * keys to constants through the @SerializedName values, which differ in case and spelling from the
 * constant names. getWelcomeMessage resolves the stored id through the given Context.
 */
package com.lornera.greenfly.model.enums;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public enum BrandingType {
    @SerializedName("Greenfly")
    GREENFLY("Northwind", null, "https://assets.example/brands/northwind/intro.mp4", 2131886438, "com.lornera.greenfly.view.activity.LoadingActivity"),

    @SerializedName("PSG")
    PSG("Riverside Club", null, "https://assets.example/brands/northwind/intro.mp4", 2131886442, "com.lornera.greenfly.view.activity.LoadingActivityPSG"),

    /**
     * Accepts either capitalization on input through alternate; Gson writes the value form on
     * output.
     */
    @SerializedName(value = "Bundesliga", alternate = {"bundesliga"})
    BUNDESLIGA("Lakeside League", null, "https://assets.example/brands/northwind/intro.mp4", 2131886439, "com.lornera.greenfly.view.activity.LoadingActivityBLG"),

    @SerializedName("dodgersathome")
    DODGERSATHOME("Harbor Home", null, "https://assets.example/brands/harborhome/intro.mp4", 2131886440, "com.lornera.greenfly.view.activity.LoadingActivityDAH"),

    @SerializedName("IOC")
    IOC("Summit Committee", "brands/summit/guidelines?bg=%2300A651&fg=%23ffffff", "https://bucket-assets.example/brands/summit/intro.mp4", 2131886441, "com.lornera.greenfly.view.activity.LoadingActivityIOC"),

    @SerializedName("utr")
    UTR("Meadow Games", null, "https://assets.example/brands/northwind/intro.mp4", 2131886443, "com.lornera.greenfly.view.activity.LoadingActivityUTR");

    private String prettyName;
    private String videoUrl;
    private String guidelinesUrl;
    private Integer welcomeMessageKey;
    /**
     * Held as a class name string, not a Class, so it has to be resolved by name before use.
     */
    private String loadingActivity;

    /**
     * Parameter order differs from field order: guidelinesUrl comes before videoUrl here, so
     * constructor arguments must follow this order.
     */
    BrandingType(String prettyName, String guidelinesUrl, String videoUrl, Integer welcomeMessageKey, String loadingActivity) {
        this.prettyName = prettyName;
        this.videoUrl = videoUrl;
        this.guidelinesUrl = guidelinesUrl;
        this.welcomeMessageKey = welcomeMessageKey;
        this.loadingActivity = loadingActivity;
    }

    public String getGuidelinesUrl() {
        return guidelinesUrl;
    }

    public String getLoadingActivity() {
        return loadingActivity;
    }

    public String getPrettyName() {
        return prettyName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWelcomeMessage(Context context) {
        return welcomeMessageKey == null ? "" : context.getString(welcomeMessageKey);
    }
}
