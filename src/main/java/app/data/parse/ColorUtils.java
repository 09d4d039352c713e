/*
 * Declares abstract reflection hooks for classes and a static test of whether a colour is dark.
 */
package app.data.parse;

import android.graphics.Color;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class ColorUtils {
    public abstract String[] getFieldNames(Class cls);

    public abstract Constructor findConstructor(Class cls);

    public abstract boolean isSupported(Class cls);

    public abstract Method findMethod(Class cls, Field field);

    public static boolean isDarkColor(int color) {
        // Alpha is ignored, and a weighted brightness of at most 0.5 counts as dark: pure red
        // scores 0.2126 and is dark, while white scores 1 and is not.
        return 1.0d - (((((((double) Color.red(color)) * 0.2126d) + (((double) Color.green(color)) * 0.7152d)) + (((double) Color.blue(color)) * 0.0722d)) / 255.0d)) >= 0.5d;
    }
}
