package com.welrovan.jimmyjohns.utils

import com.google.gson.reflect.TypeToken

/**
 * Keeps the List<String?> element type available to Gson at runtime despite erasure.
 */
class StringListTypeToken : TypeToken<List<String?>?>() {
    /**
     * TypeToken for String-typed lists.
     */
}
