/*
 * Links each of three icon font styles to its font resource id, which getTypefaceId returns.
 */
package app.session;

import com.lornera.greenfly.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FontAwesomeStyle {
    FA_BRANDS(R.font.fa_brands_400),
    FA_REGULAR(R.font.fa_regular_400),
    FA_SOLID(R.font.fa_solid_900);

    private final int typefaceId;

    FontAwesomeStyle(int typefaceId) {
        this.typefaceId = typefaceId;
    }

    public final int getTypefaceId() {
        return typefaceId;
    }

    /**
     * Built once from values() when the class loads, so getEntries returns the same list on every
     * call.
     */
    private static final EnumEntries<FontAwesomeStyle> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FontAwesomeStyle> getEntries() {
        return ENTRIES;
    }
}
