package com.welrovan.jimmyjohns.utils

import com.google.gson.reflect.TypeToken

/**
 * Keeps the String key and value types of the map available to Gson at runtime.
 */
class StringMapTypeToken : TypeToken<HashMap<String?, String?>?>() {
    /**
     * TypeToken for {@code HashMap[String,String]} objects.
     */
}
