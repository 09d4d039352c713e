/*
 * Holds one HashMap, created with each instance and exposed as a.
 */
package androidx.lifecycle;

import java.util.HashMap;

public final class H_2 {
    public final HashMap a = new HashMap();
}
