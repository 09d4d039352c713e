/*
 * c() ignores both arguments and returns a new X_2 each call.
 */
package androidx.lifecycle;

public final class U_2 implements c0_2 {
    @Override
    public final a0_2 c(Class cls, P1.c_2 options) {
        return new X_2();
    }
}
