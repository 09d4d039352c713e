package app.dialogs;

import app.metrics.MetricsLogger;
import app.metrics.Numbers;
import app.util.Checks;
import com.google.android.gms.internal.measurement.A0_2;
import com.google.android.gms.internal.measurement.B0;
import com.google.android.gms.internal.measurement.E0_2;
import com.google.android.gms.internal.measurement.F0_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/*
 * More of class InviteCodeDialog: Google Analytics measurement's audience filter evaluation
 * (numeric and string filters of the obfuscated gms measurement protos), decompiled library code
 * that was merged into it. Nothing in the app calls it, so this piece stays on the left-out list.
 */
public abstract class InviteCodeDialog {
    public abstract int getCount();

    public abstract boolean isMultiSelect();

    public abstract boolean isSingleSelect();

    /**
     * Checks a whole number against a numeric filter with no tolerance; null means the filter
     * could not be applied.
     */
    public static Boolean evaluateNumeric(long value, B0 filter) {
        try {
            return compareNumeric(new BigDecimal(value), filter, 0.0d);
        } catch (NumberFormatException unused) {
            return null;
        }
    }

    /**
     * Flips the result when z is true; null, meaning undecided, stays null.
     */
    public static Boolean negate(Boolean bool, boolean z) {
        if (bool == null) {
            return null;
        }
        return bool.booleanValue() != z;
    }

    /**
     * Returns true or false for a match, or null when the value is null or the filter is
     * incomplete or cannot be used.
     */
    public static Boolean evaluateString(String value, F0_2 filter, MetricsLogger logger) {
        Checks.notNull(filter);
        Boolean result = null;
        if (value == null) {
            return null;
        }
        if (filter.v() && filter.o() != E0_2.UNKNOWN_MATCH_TYPE) {
            if (filter.o() == E0_2.IN_LIST) {
                // An IN_LIST filter with no entries cannot decide anything.
                if (filter.n() == 0) {
                    return null;
                }
            } else if (!filter.u()) {
                return null;
            }
            E0_2 matchType = filter.o();
            boolean caseSensitive = filter.s();
            String expected;
            // When matching ignores case, the value and the expected string are both uppercased in
            // English. REGEXP uses a pattern flag instead, and IN_LIST uppercases its own entries.
            if (!caseSensitive && matchType != E0_2.REGEXP && matchType != E0_2.IN_LIST) {
                expected = filter.q().toUpperCase(Locale.ENGLISH);
            } else {
                expected = filter.q();
            }
            List<String> list;
            if (filter.n() == 0) {
                list = null;
            } else {
                list = filter.r();
                if (!caseSensitive) {
                    // Case-insensitive lists are uppercased into a new read-only copy, so the
                    // filter's own list is left as it is.
                    ArrayList<String> upperList = new ArrayList<>(list.size());
                    for (String item : list) {
                        upperList.add(item.toUpperCase(Locale.ENGLISH));
                    }
                    list = Collections.unmodifiableList(upperList);
                }
            }
            String regex = matchType == E0_2.REGEXP ? expected : null;
            if (matchType == E0_2.IN_LIST ? list != null && !list.isEmpty() : expected != null) {
                if (!caseSensitive && matchType != E0_2.REGEXP) {
                    value = value.toUpperCase(Locale.ENGLISH);
                }
                switch (matchType) {
                    case REGEXP:
                        if (regex == null) {
                            break;
                        }
                        // Case is ignored with pattern flags because uppercasing the text could
                        // change what the regex means.
                        int flags = caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
                        try {
                            // matches() requires the whole value to match; a partial hit counts as
                            // false.
                            result = Pattern.compile(regex, flags).matcher(value).matches();
                        } catch (PatternSyntaxException unused) {
                            // A bad pattern is logged and the result stays null, not false.
                            logger.warn.log(regex, "Invalid regular expression in REGEXP audience filter. expression");
                        }
                        break;
                    case BEGINS_WITH:
                        result = value.startsWith(expected);
                        break;
                    case ENDS_WITH:
                        result = value.endsWith(expected);
                        break;
                    case PARTIAL:
                        result = value.contains(expected);
                        break;
                    case EXACT:
                        result = value.equals(expected);
                        break;
                    case IN_LIST:
                        if (list == null) {
                            break;
                        }
                        result = list.contains(value);
                        break;
                    default:
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Compares a number with the filter's operand or range. Null means the filter is incomplete or
     * not numeric; d is the tolerance used only for EQUAL.
     */
    public static Boolean compareNumeric(BigDecimal bigDecimal, B0 filter, double d) {
        Checks.notNull(filter);
        if (!filter.t() || filter.n() == A0_2.UNKNOWN_COMPARISON_TYPE) {
            return null;
        }
        // BETWEEN needs both bounds; every other comparison needs a single operand.
        if (filter.n() == A0_2.BETWEEN) {
            if (!filter.x() || !filter.w()) {
                return null;
            }
        } else if (!filter.u()) {
            return null;
        }
        A0_2 n = filter.n();
        BigDecimal lower;
        BigDecimal upper;
        BigDecimal operand;
        if (filter.n() == A0_2.BETWEEN) {
            // Values are checked with isDecimal before parsing, and the NumberFormatException
            // catch still guards against input that slips through.
            if (!Numbers.isDecimal(filter.r()) || !Numbers.isDecimal(filter.q())) {
                return null;
            }
            try {
                lower = new BigDecimal(filter.r());
                upper = new BigDecimal(filter.q());
                operand = null;
            } catch (NumberFormatException unused) {
                return null;
            }
        } else {
            if (!Numbers.isDecimal(filter.p())) {
                return null;
            }
            try {
                operand = new BigDecimal(filter.p());
                lower = null;
                upper = null;
            } catch (NumberFormatException unused2) {
                return null;
            }
        }
        if (n == A0_2.BETWEEN) {
            if (lower == null) {
                return null;
            }
        } else if (operand == null) {
            return null;
        }
        switch (n) {
            case LESS_THAN:
                if (operand != null) {
                    return bigDecimal.compareTo(operand) < 0;
                }
                break;
            case GREATER_THAN:
                if (operand != null) {
                    return bigDecimal.compareTo(operand) > 0;
                }
                break;
            case EQUAL:
                if (operand != null) {
                    if (d != 0.0d) {
                        // With tolerance d the match is an open band of ±2d. For example, operand
                        // 10 and d 0.5 accept values strictly between 9 and 11.
                        return bigDecimal.compareTo(operand.subtract(new BigDecimal(d).multiply(new BigDecimal(2)))) > 0
                                && bigDecimal.compareTo(operand.add(new BigDecimal(d).multiply(new BigDecimal(2)))) < 0;
                    }
                    // compareTo ignores scale, so 1.0 equals 1.00; equals would not.
                    return bigDecimal.compareTo(operand) == 0;
                }
                break;
            case BETWEEN:
                if (lower == null) {
                    return null;
                }
                // The range includes both ends; lower greater than upper never matches.
                return bigDecimal.compareTo(lower) >= 0 && bigDecimal.compareTo(upper) <= 0;
            default:
                break;
        }
        return null;
    }
}
