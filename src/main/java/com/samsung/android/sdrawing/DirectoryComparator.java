/*
 * Comparator for directory names that defers entirely to the JDK's case-insensitive string order.
 */
package com.samsung.android.sdrawing;

import java.util.Comparator;

/**
 * Orders directory names alphabetically, ignoring case.
 */
class DirectoryComparator implements Comparator<String> {
    final DirectoryChooserActivity activity;

    DirectoryComparator(DirectoryChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(String first, String second) {
        // "apple" sorts before "Banana", though plain compareTo puts it after; "Docs" and "docs"
        // compare as equal.
        return String.CASE_INSENSITIVE_ORDER.compare(first, second);
    }
}
