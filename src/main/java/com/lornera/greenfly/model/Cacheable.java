package com.lornera.greenfly.model;

import android.os.Bundle;

/**
 * Objects that save and restore their state through a Bundle.
 */
public interface Cacheable {

    /**
     * Saves state of this object
     */
    Bundle saveInstanceState();

    /**
     * Restores state of this object
     */
    void restoreInstanceState(Bundle outState);
}
