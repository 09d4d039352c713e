package androidx.lifecycle;

/**
 * Makes both E_2 constructors public; the int form passes its value to E_2.
 */
public class I_2 extends E_2 {
    public I_2() {
    }

    public I_2(int value) {
        super(value);
    }
}
