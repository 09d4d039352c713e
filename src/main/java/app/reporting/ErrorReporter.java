package app.reporting;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import core.common.tools.logging.Logger;

/**
 * The camera screen's failure tally: each reported code is counted in values (set by the owner),
 * and eventParams carries the codes seen so far with the recording analytics events.
 */
public final class ErrorReporter {

    public Map<String, Integer> values;
    public final HashMap<String, Object> eventParams = new HashMap<>();

    public void report(String code) {
        Logger.warn("ErrorReporter", "camera error " + code);
        Integer count = values.get(code);
        values.put(code, count == null ? 1 : count + 1);
        eventParams.put("errors", TextUtils.join(",", values.keySet()));
    }
}
