/*
 * Holds one shared Q0_2, created once when the class loads and built around NullInvoker's single
 * instance.
 */
package app.lambda;

import O.Q0_2;

public abstract class DefaultHolder {

    public static final Q0_2 sharedInstance = new Q0_2(NullInvoker.instance);
}
