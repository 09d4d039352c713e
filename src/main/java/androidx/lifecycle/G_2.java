/*
 * I_2 subclass that fans calls out to every F_2 held in map l. g() calls f() on each entry's
 * source e with that F_2, and h() calls j() the same way.
 */
package androidx.lifecycle;

import java.util.Iterator;
import java.util.Map;

public final class G_2 extends I_2 {
    public q.f_2 l;

    @Override
    public final void g() {
        Iterator it = this.l.iterator();
        while (true) {
            q.b_2 entryIterator = (q.b_2) it;
            if (entryIterator.hasNext()) {
                // Only the map values are used, and they must be F_2; keys are ignored.
                F_2 source = (F_2) ((Map.Entry) entryIterator.next()).getValue();
                source.e.f(source);
            } else {
                return;
            }
        }
    }

    @Override
    public final void h() {
        Iterator it = this.l.iterator();
        while (true) {
            q.b_2 entryIterator = (q.b_2) it;
            if (entryIterator.hasNext()) {
                F_2 source = (F_2) ((Map.Entry) entryIterator.next()).getValue();
                source.e.j(source);
            } else {
                return;
            }
        }
    }
}
