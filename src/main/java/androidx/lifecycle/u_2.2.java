/*
 * Extends v_2 with one callback j taking a source and an event.
 */
package androidx.lifecycle;

public interface u_2 extends v_2 {
    void j(w_2 source, n_2 event);
}
