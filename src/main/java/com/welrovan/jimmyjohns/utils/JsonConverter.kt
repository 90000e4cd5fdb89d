package com.welrovan.jimmyjohns.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object JsonConverter {
    /**
     * A null list returns null. A serialization failure returns "" instead of throwing.
     */
    fun toJson2(list: ArrayList<*>?): String? {
    	return list?.let {
            try {
                return@toJson2 jsonConverter().toJson(list)
            } catch (e: Exception) {
       return@toJson2 ""
            }
        }
    }

    /**
     * A new Gson is created for every conversion.
     */
    private fun jsonConverter(): Gson {
        return Gson()
    }

    fun mapToJson(map: HashMap<*, *>): String {
        return try {
            jsonConverter().toJson(map)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A null input returns null. A parse result of null or a JsonSyntaxException gives an empty list.
     */
    fun fromJsonList(s: String?): ArrayList<*>? {
        return s?.let {
            try {
                val list_type = StringListTypeToken().type
                val list = jsonConverter().fromJson(s, list_type) as ArrayList<*>?
                if (list != null) return@fromJsonList list
            } catch (e: JsonSyntaxException) {
                // ignore parsing error
            }
            return@fromJsonList ArrayList<Any>(0)
        }
    }

    /**
     * Unlike fromJsonList, this never returns null: null input, null results and JsonSyntaxException errors all
     * give an empty map.
     */
    fun fromJsonMap(s: String?): HashMap<*, *>? {
    	s?.let {
            try {
                val list_type = StringMapTypeToken().type
                val map = jsonConverter().fromJson(s, list_type) as HashMap<*, *>?
                if (map != null) return@fromJsonMap map
            } catch (e: JsonSyntaxException) {
                // ignore parsing error
            }
        }
        return HashMap<Any, Any>(0)
    }
}
