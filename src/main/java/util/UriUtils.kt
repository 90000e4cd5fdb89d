/*
 * Handles an absent scheme or empty path without throwing: the scheme check is then false, and
 * firstPathSegment gives null.
 */
package util

import android.content.ContentResolver
import android.net.Uri

object UriUtils {
    @JvmStatic
    fun isAndroidResource(uri: Uri): Boolean = uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE

    @JvmStatic
    fun firstPathSegment(uri: Uri): String? = uri.pathSegments.firstOrNull()
}
