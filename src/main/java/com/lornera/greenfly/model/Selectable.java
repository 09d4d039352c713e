package com.lornera.greenfly.model;

import java.io.Serializable;

/**
 * Items that can be picked in a list; getSize lets one item stand for a group of several.
 */
public interface Selectable extends Serializable {

    String getSelectableId();

    String getSelectableName();

    String getSelectablePhoto();

    default int getSize() {
        return DefaultImpls.getSize(this);
    }

    /**
     * The order a picker sorts its chosen items in before it stores them as recents.
     */
    enum SortMethod {
        NAME_LOWEST_FIRST_TAGS,
        NAME_LOWEST_FIRST_GROUPS_PEOPLE_NAME_LEVEL,
        NAME_LOWEST_FIRST_GALLERY_GROUPS_PEOPLE_NAME_LEVEL
    }

    /**
     * Shared default for implementers: a plain item counts as 1.
     */
    final class DefaultImpls {
        public static int getSize(Selectable selectable) {
            return 1;
        }
    }

}
