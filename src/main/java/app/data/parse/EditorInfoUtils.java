/*
 * Writes surrounding text and selection bounds into an EditorInfo's extras under the androidx
 * EditorInfoCompat keys, and separately formats millisecond durations as clock strings.
 */
package app.data.parse;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

import java.util.Formatter;

public abstract class EditorInfoUtils {
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence text, int selectionHead, int selectionEnd) {
        CharSequence surroundingText;
        // The Bundle is created only when absent, so the puts below never reach a null bundle and
        // an existing bundle keeps its other entries.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // A null text is stored as null under its key, but both selection ints are still written.
        if (text != null) {
            surroundingText = new SpannableStringBuilder(text);
        } else {
            surroundingText = null;
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", surroundingText);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    public static String formatTime(int millis) {
        // Integer division drops the sub-second part: 3,725,000 ms gives "1:02:05", and 65,000 ms
        // has no hours and gives "01:05".
        int totalSeconds = millis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        Formatter formatter = new Formatter();
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)).toString();
        }
        return formatter.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds)).toString();
    }
}
