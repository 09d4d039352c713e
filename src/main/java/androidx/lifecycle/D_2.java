/*
 * Base wrapper that pairs an observer e with a shared object u and keeps its own flag i in step
 * with a counter u.c. Each wrapper adds one to u.c while active and takes it back when inactive.
 * After changing the count, a() loops while it holds u.d, calling u.h() when the count falls to
 * zero and u.g() when it rises from zero. An active wrapper then passes itself to u.c().
 */
package androidx.lifecycle;

public abstract class D_2 {
    /**
     * Last value applied through a(); starts false, so the first a(true) counts as a change.
     */
    public boolean i;
    public int t;
    public final E_2 u;
    public final J_2 e;

    public void c() {
    }

    public abstract boolean e();

    public boolean d(w_2 owner) {
        return false;
    }

    public D_2(E_2 data, J_2 observer) {
        this.u = data;
        this.t = -1;
        this.e = observer;
    }

    public final void a(boolean newActive) {
        // Repeating the same value does nothing, so each wrapper moves the counter at most once
        // per change.
        if (newActive != this.i) {
            this.i = newActive;
            int delta = 1;
            E_2 data = this.u;
            int previousCount = data.c;
            if (!newActive) {
                delta = -1;
            }
            data.c = delta + previousCount;
            // When d is already set, this call only changes c and leaves the notifying to whoever
            // set d, whose loop sees the new value on its next pass.
            if (!data.d) {
                data.d = true;
                int count = previousCount;
                // Re-check the count until it settles, notifying on transitions to and from zero.
                while (true) {
                    try {
                        int activated;
                        int currentCount = data.c;
                        if (count != currentCount) {
                            // Example: count 0 and this wrapper turns active, so c is 1. Then
                            // activated is 1 and g() runs, count becomes 1, and the next pass
                            // finds no change and exits. Going from 1 to 2 calls neither method.
                            boolean newInactive = count > 0 && currentCount == 0;
                            if (count == 0 && currentCount > 0) {
                                activated = 1;
                            } else {
                                activated = 0;
                            }
                            if (newInactive) {
                                data.h();
                            } else if (activated != 0) {
                                data.g();
                            }
                            count = currentCount;
                        } else {
                            data.d = false;
                            break;
                        }
                    } catch (Throwable th) {
                        // Clears d even when h() or g() throws, so later calls can still enter the
                        // loop.
                        data.d = false;
                        throw th;
                    }
                }
            }
            if (this.i) {
                data.c(this);
            }
        }
    }
}
