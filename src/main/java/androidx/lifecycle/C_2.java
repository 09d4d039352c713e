/*
 * Binds a D_2 to an owner w_2. e() is true while the owner lifecycle's state is at least STARTED,
 * and each j() callback feeds that value into a(). Once the owner is DESTROYED, j() instead passes
 * the observer to w.j() and stops.
 */
package androidx.lifecycle;

public final class C_2 extends D_2 implements u_2 {
    public final E_2 w;
    public final w_2 v;

    @Override
    public final boolean d(w_2 other) {
        // Reference comparison, so only the exact owner given to the constructor matches.
        return this.v == other;
    }

    @Override
    public final boolean e() {
        return this.v.getLifecycle().b().isAtLeast(o_2.STARTED);
    }

    @Override
    public final void c() {
        this.v.getLifecycle().c(this);
    }

    @Override
    public final void j(w_2 source, n_2 event) {
        w_2 owner = this.v;
        o_2 currentState = owner.getLifecycle().b();
        if (currentState == o_2.DESTROYED) {
            this.w.j(this.e);
            return;
        }
        // Repeat while the state keeps changing during the update.
        o_2 previousState = null;
        while (previousState != currentState) {
            a(e());
            previousState = currentState;
            currentState = owner.getLifecycle().b();
        }
    }

    public C_2(E_2 data, w_2 owner, J_2 observer) {
        super(data, observer);
        this.w = data;
        this.v = owner;
    }
}
