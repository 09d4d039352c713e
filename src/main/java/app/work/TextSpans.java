/*
 * Static helpers that attach a foreground-color span or a text-size span over the range start to
 * end of a Spannable.
 */
package app.work;

import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import graphics.SearchListener;

public abstract class TextSpans {
   public static final void applyForegroundColor(Spannable spannable, long color, int start, int end) {
      // A color value of 16 adds no span; any other value is converted to a color int first.
      if (color != 16L) {
         ForegroundColorSpan span = new ForegroundColorSpan(SearchListener.toColorInt(color));
         // Flag 33 is Spannable.SPAN_INCLUSIVE_EXCLUSIVE: text inserted at the start of the range
         // takes the span, and text at the end does not.
         spannable.setSpan(span, start, end, 33);
      }
   }

   public static final void applyTextSize(Spannable spannable, long size, units.SizeConverter converter, int start, int end) {
      long type = units.TextSizes.rawType(size);
      boolean matches = units.SizeTypes.matches(type, 4294967296L);
      // The size's unit type picks the span: the first type gives an absolute pixel size, the
      // second a relative scale, and any other type adds no span.
      if (matches) {
         int pixels = mathutil.Rounding.roundToInt(converter.toPixels(size));
         AbsoluteSizeSpan span = new AbsoluteSizeSpan(pixels, (boolean)false);
         spannable.setSpan(span, start, end, 33);
      } else {
         matches = units.SizeTypes.matches(type, 8589934592L);
         if (matches) {
            RelativeSizeSpan span = new RelativeSizeSpan(units.TextSizes.numericValue(size));
            spannable.setSpan(span, start, end, 33);
         }
      }
   }
}
