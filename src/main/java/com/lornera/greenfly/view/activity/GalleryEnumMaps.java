/*
 * Declares an abstract class with no members, state or behaviour.
 */
package com.lornera.greenfly.view.activity;

public abstract class GalleryEnumMaps {
}
