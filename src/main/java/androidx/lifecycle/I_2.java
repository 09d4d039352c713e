package androidx.lifecycle;

/**
 * Makes both LiveData constructors public; the int form passes its value to LiveData.
 */
public class I_2 extends LiveData {
    public I_2() {
    }

    public I_2(int value) {
        super(value);
    }
}
