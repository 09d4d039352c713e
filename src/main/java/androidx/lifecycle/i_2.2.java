/*
 * Single-method interface that supplies a P1.b_2 through getDefaultViewModelCreationExtras().
 */
package androidx.lifecycle;

public interface i_2 {
    P1.b_2 getDefaultViewModelCreationExtras();
}
