/*
 * Single-method callback, filterChanged, that takes no arguments and returns nothing.
 */
package com.lornera.greenfly.model.filters;

public interface FilterListener {
    void filterChanged();
}
