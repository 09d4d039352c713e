/*
 * Empty final class that implements e2.c_2 and adds no members.
 */
package androidx.lifecycle;

public final class j implements e2.c_2 {
}
