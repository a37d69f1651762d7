/*
 * Base for selectable list items that hold a path and a selection flag; concrete subclasses must
 * supply compareTo against DMFile.
 */
package com.zenribex.dmsdk.model;

import java.io.Serializable;

public abstract class SelectableItem implements Serializable, Comparable<DMFile> {

    public enum SortBy {
        SORT_BY_NAME_ASC,
        SORT_BY_NAME_DES,
        SORT_BY_TIME_ASC,
        SORT_BY_TIME_DES
    }

    /**
     * Static, so one sort order is shared by every item.
     */
    public static SortBy mSortBy = SortBy.SORT_BY_TIME_DES;

    public boolean selected = false;

    public String mPath;
}
