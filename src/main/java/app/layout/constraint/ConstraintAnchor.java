/*
 * Links an anchor on an owner object to a target anchor, and keeps track of the anchors that point
 * back at it. connect checks the pair with i unless forced. It then stores the target in f, adds
 * this anchor to the target's set a, and records a margin and an optional second margin. reset
 * undoes all of that. getMargin picks between the two margins by looking at the owners' h0 values.
 * l and d keep a separately set value b, flagged by c.
 */
package app.layout.constraint;

import Z0.c_2;
import Z0.g_2;
import Z0.l_2;

import a1.p_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintAnchor {
    public final g_2 d;
    public final c_2 e;
    public int g = 0;
    /**
     * Integer.MIN_VALUE means no second margin is set, and getMargin then falls back to g.
     */
    public int h = Integer.MIN_VALUE;
    public boolean c;
    public int b;
    public ConstraintAnchor f;
    /**
     * Anchors whose f is this one; connect creates the set on the target, and reset sets it back
     * to null once it empties, so null means none.
     */
    public HashSet a = null;
    public X0.g_2 i;

    public ConstraintAnchor(g_2 owner, c_2 type) {
        this.d = owner;
        this.e = type;
    }

    /**
     * Passes the owner of each anchor pointing here, with orientation, list and group, to
     * a1.h_2.b; does nothing if no anchor points here.
     */
    public void c(int orientation, p_2 group, ArrayList list) {
        HashSet hashSet = this.a;
        if (hashSet != null) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                ConstraintAnchor anchor = (ConstraintAnchor) it.next();
                a1.h_2.b(anchor.d, orientation, list, group);
            }
        }
    }

    /**
     * Returns b only after l has set it, and 0 before that or after reset.
     */
    public int d() {
        if (c) {
            return this.b;
        }
        return 0;
    }

    /**
     * Example: after connect(t, 16, 4, false), this gives 4 if t's owner has h0 == 8 and 16
     * otherwise; it gives 0 whenever this anchor's own owner has h0 == 8.
     */
    public int getMargin() {
        ConstraintAnchor anchor;
        if (this.d.h0 == 8) {
            return 0;
        }
        if (this.h != Integer.MIN_VALUE && (anchor = this.f) != null && anchor.d.h0 == 8) {
            return this.h;
        }
        return this.g;
    }

    public final ConstraintAnchor f() {
        ConstraintAnchor opposite;
        int ordinal = this.e.ordinal();
        g_2 owner = this.d;
        switch (ordinal) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
                opposite = owner.K;
                break;
            case 2:
                opposite = owner.L;
                break;
            case 3:
                opposite = owner.I;
                break;
            case 4:
                opposite = owner.J;
                break;
            default:
                throw new AssertionError(this.e.name());
        }
        return opposite;
    }

    /**
     * True if any anchor pointing here has an f() counterpart that is connected itself.
     */
    public boolean g() {
        HashSet hashSet = this.a;
        if (hashSet == null) {
            return false;
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            if (((ConstraintAnchor) it.next()).f().isConnected()) {
                return true;
            }
        }
        return false;
    }

    public boolean isConnected() {
        return this.f != null;
    }

    /**
     * The same-type check comes first, so two anchors of equal type match even where the switch
     * below would reject that type. BASELINE to BASELINE also needs E set on both owners.
     */
    public boolean i(ConstraintAnchor constraintAnchor) {
        if (constraintAnchor == null) {
            return false;
        }
        c_2 type = this.e;
        g_2 targetOwner = constraintAnchor.d;
        c_2 targetType = constraintAnchor.e;
        if (targetType == type) {
            if (type == c_2.BASELINE && (!targetOwner.E || !this.d.E)) {
                return false;
            }
            return true;
        }
        // Ordinals 1/3 accept LEFT or RIGHT, and 2/4 accept TOP or BOTTOM; CENTER_X or CENTER_Y is
        // accepted only when its owner is an l_2. Ordinal 5 rejects LEFT and RIGHT, ordinal 6
        // rejects BASELINE, CENTER_X and CENTER_Y, and ordinals 0, 7 and 8 reject everything.
        switch (type.ordinal()) {
            case 0:
            case 7:
            case 8:
                return false;
            case 1:
            case 3:
                if (targetType == c_2.LEFT || targetType == c_2.RIGHT) {
                    return true;
                }
                if ((targetOwner instanceof l_2) && targetType == c_2.CENTER_X) {
                    return true;
                }
                return false;
            case 2:
            case 4:
                if (targetType == c_2.TOP || targetType == c_2.BOTTOM) {
                    return true;
                }
                if ((targetOwner instanceof l_2) && targetType == c_2.CENTER_Y) {
                    return true;
                }
                return false;
            case 5:
                if (targetType == c_2.LEFT || targetType == c_2.RIGHT) {
                    return false;
                }
                return true;
            case 6:
                if (targetType == c_2.BASELINE || targetType == c_2.CENTER_X || targetType == c_2.CENTER_Y) {
                    return false;
                }
                return true;
            default:
                throw new AssertionError(type.name());
        }
    }

    public void reset() {
        HashSet hashSet;
        ConstraintAnchor anchor = this.f;
        if (anchor != null && (hashSet = anchor.a) != null) {
            hashSet.remove(this);
            // Dropping the emptied set makes the target's c and g treat it as having no
            // dependents.
            if (this.f.a.size() == 0) {
                this.f.a = null;
            }
        }
        this.a = null;
        this.f = null;
        this.g = 0;
        this.h = Integer.MIN_VALUE;
        this.c = false;
        this.b = 0;
    }

    /**
     * The first call creates the variable as UNRESTRICTED; later calls call c() on the existing
     * one instead of allocating again.
     */
    public void k() {
        X0.g_2 variable = this.i;
        if (variable == null) {
            this.i = new X0.g_2(X0.f_2.UNRESTRICTED);
        } else {
            variable.c();
        }
    }

    public void l(int value) {
        this.b = value;
        this.c = true;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.d.i0);
        sb.append(":");
        sb.append(this.e.toString());
        return sb.toString();
    }

    /**
     * Leaves the second margin unset and keeps the compatibility check; the success flag is
     * discarded.
     */
    public void connect(ConstraintAnchor target, int margin) {
        connect(target, margin, Integer.MIN_VALUE, false);
    }

    /**
     * A null target behaves as reset and returns true. An incompatible target, when not forced,
     * returns false and leaves every field unchanged.
     */
    public boolean connect(ConstraintAnchor constraintAnchor, int margin, int goneMargin, boolean forced) {
        if (constraintAnchor == null) {
            reset();
            return true;
        } else if (!forced && !i(constraintAnchor)) {
            return false;
        } else {
            this.f = constraintAnchor;
            if (constraintAnchor.a == null) {
                constraintAnchor.a = new HashSet();
            }
            HashSet hashSet = this.f.a;
            if (hashSet != null) {
                hashSet.add(this);
            }
            this.g = margin;
            this.h = goneMargin;
            return true;
        }
    }
}
