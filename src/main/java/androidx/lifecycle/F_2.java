/*
 * Passes a value to observer i only when e.g differs from the g recorded at the last delivery,
 * which starts as -1.
 */
package androidx.lifecycle;

public final class F_2 implements J_2 {
    public final C2.g_2 i;
    public int t = -1;
    public final b2.y_2 e;

    public F_2(b2.y_2 source, C2.g_2 observer) {
        this.e = source;
        this.i = observer;
    }

    @Override
    public final void b(Object obj) {
        if (this.t != this.e.g) {
            this.t = this.e.g;
            this.i.b(obj);
        }
    }
}
