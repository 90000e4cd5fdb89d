// Stand-in for the Places SDK type filter (not served here).
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    /**
     * Only ADDRESS; the SDK has more filters.
     */
    ADDRESS
}
