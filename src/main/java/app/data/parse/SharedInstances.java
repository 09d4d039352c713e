/*
 * Hands out LocaleHelper.lazyInstance's value, so every caller goes through that one holder.
 */
package app.data.parse;

import app.session.LocaleHelper;

public abstract class SharedInstances {
    public static LocaleHelper getSharedInstance() {
        return LocaleHelper.lazyInstance.getValue();
    }
}
