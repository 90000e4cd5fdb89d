/*
 * Parses any String into a Uri with no checks, so this mapper never returns null; non-String data
 * fails at the cast.
 */
package app.uri

import android.net.Uri
import androidx.core.net.toUri
import request.LoadRequest

/**
 * Parses a [String] into a [Uri].
 */
internal class StringUriMapper : UriMapper {

    override fun map(data: Any, options: LoadRequest): Any? {
        return parseUri(data as String, options)
    }

    fun parseUri(data: String, options: LoadRequest): Uri {
        return data.toUri()
    }
}
