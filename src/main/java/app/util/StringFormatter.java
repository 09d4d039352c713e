package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Small shared helpers: string building for toString() and log lines, single-entry maps for
 * analytics properties, and the leading icon of a snackbar.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /**
     * Appends value to the builder that holds the current label, moves that text into outer, and
     * returns a new builder that starts with the next label.
     */
    public static StringBuilder appendField(StringBuilder current, Object value, StringBuilder outer, String nextLabel) {
        current.append(value);
        outer.append(current.toString());
        return new StringBuilder(nextLabel);
    }

    /** Returns the builder's text followed by value and suffix. */
    public static String format(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTo(StringBuilder builder, Object value, String suffix) {
        return format(builder, value, suffix);
    }

    /** Returns prefix followed by value. */
    public static String format(String prefix, Object value) {
        return prefix + value;
    }

    /** Returns a builder holding prefix, value and suffix, for the caller to go on appending. */
    public static StringBuilder newBuilder(String prefix, Object value, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    public static StringBuilder concat(String prefix, Object value, String suffix) {
        return newBuilder(prefix, value, suffix);
    }

    public static StringBuilder builderOf(String prefix, Object value, String suffix) {
        return newBuilder(prefix, value, suffix);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder withPrefix(String start) {
        return new StringBuilder(start);
    }

    /** Returns label followed by the number, e.g. (2, "supportedSize ") gives "supportedSize 2". */
    public static String appendInt(int value, String label) {
        return label + value;
    }

    /** Appends the throwable's message to the builder and returns the whole text. */
    public static String appendMessage(Throwable e, StringBuilder builder) {
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static String appendException(Throwable e, StringBuilder builder) {
        return appendMessage(e, builder);
    }

    public static String formatError(Throwable e, StringBuilder builder) {
        return appendMessage(e, builder);
    }

    /** A new mutable map holding the one entry. */
    public static <K, V> HashMap<K, V> mapOf(K key, V value) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static <K, V> HashMap<K, V> mapWith(K key, V value) {
        return mapOf(key, value);
    }

    public static <K, V> HashMap<K, V> newMap(K key, V value) {
        return mapOf(key, value);
    }

    public static <K, V> HashMap<K, V> createMap(K key, V value) {
        return mapOf(key, value);
    }

    public static <K, V> HashMap<K, V> toMap(K key, V value) {
        return mapOf(key, value);
    }

    /**
     * Puts an icon in front of the snackbar's text and returns its view, so the caller can tint
     * it. A second call on the same snackbar reuses the icon view.
     */
    public static ImageView addSnackbarIcon(View snackbarView, int drawableRes) {
        TextView text = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        ViewGroup row = text != null ? (ViewGroup) text.getParent() : (ViewGroup) snackbarView;
        ImageView icon = snackbarView.findViewWithTag(SNACKBAR_ICON_TAG);
        if (icon == null) {
            icon = new ImageView(snackbarView.getContext());
            icon.setTag(SNACKBAR_ICON_TAG);
            int size = (int) (24 * snackbarView.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.gravity = android.view.Gravity.CENTER_VERTICAL;
            row.addView(icon, 0, params);
        }
        icon.setImageResource(drawableRes);
        return icon;
    }

    private static final String SNACKBAR_ICON_TAG = "snackbar_icon";

    public static ImageView findIcon(View snackbarView, int drawableRes) {
        return addSnackbarIcon(snackbarView, drawableRes);
    }

    public static ImageView attachIcon(View snackbarView, int drawableRes) {
        return addSnackbarIcon(snackbarView, drawableRes);
    }

    public static ImageView getIconView(View snackbarView, int drawableRes) {
        return addSnackbarIcon(snackbarView, drawableRes);
    }

    public static ImageView addIcon(View snackbarView, int drawableRes) {
        return addSnackbarIcon(snackbarView, drawableRes);
    }

    public static ImageView setIcon(View snackbarView, int drawableRes) {
        return addSnackbarIcon(snackbarView, drawableRes);
    }

    public static ImageView getDrawable(View snackbarView, int drawableRes) {
        return addSnackbarIcon(snackbarView, drawableRes);
    }

    public static ImageView findImageView(View snackbarView, int drawableRes) {
        return addSnackbarIcon(snackbarView, drawableRes);
    }
}
