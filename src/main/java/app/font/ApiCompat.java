/*
 * Gathers static one-line pass-throughs to platform builder methods for precomputed text
 * parameters and for scheduled jobs. Each method only forwards its arguments to the builder it is
 * given and adds no checks of its own.
 */
package app.font;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class ApiCompat {

    public static PrecomputedText.Params.Builder createPrecomputedParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    /**
     * Always passes true, so this class offers no way to clear the flag.
     */
    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

}
