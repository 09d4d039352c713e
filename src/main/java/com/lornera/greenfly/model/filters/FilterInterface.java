/*
 * Declares what a filter implementation supplies: saveChanges, cancelChanges and reset; a JSON
 * form from getData, which may throw JSONException; and an isFiltered check that takes a
 * checkQuickFilters flag.
 */
package com.lornera.greenfly.model.filters;

import org.json.JSONException;
import org.json.JSONObject;

public interface FilterInterface {
    void saveChanges();

    void cancelChanges();

    // returns filter JSON object
    JSONObject getData() throws JSONException;

    boolean isFiltered(boolean checkQuickFilters);

    void reset();
}
