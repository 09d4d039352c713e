/*
 * D_2 subclass whose e() always reports true, independent of any owner.
 */
package androidx.lifecycle;

public final class B_2 extends D_2 {
    @Override
    public final boolean e() {
        return true;
    }

    public B_2(E_2 data, J_2 observer) {
        super(data, observer);
    }
}
