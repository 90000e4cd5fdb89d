/*
 * Turns a Uri that denotes a local file path into a java.io.File, returning null for any other
 * Uri. map casts data to Uri first.
 */
package app.uri

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import request.LoadRequest
import util.UriUtils

internal class FileUriMapper : UriMapper {

    override fun map(data: Any, options: LoadRequest): Any? {
        return toFile(data as Uri, options)
    }

    fun toFile(data: Uri, options: LoadRequest): File? {
        if (!data.isValidFileUri) return null

        // For a file: URI only the path is used. A URI with no scheme, such as /sdcard/a.png, is
        // turned into a File from its full string.
        return if (data.scheme == ContentResolver.SCHEME_FILE) {
            data.path?.let { File(it) }
        } else {
            File(data.toString())
        }
    }

    /**
     * Rejects android resource URIs and any scheme other than file, and needs a slash in the path
     * and a non-null first segment.
     */
    private val Uri.isValidFileUri: Boolean
        get() {
            return !UriUtils.isAndroidResource(this) &&
                (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
                path.orEmpty().contains('/') &&
                UriUtils.firstPathSegment(this) != null
        }
}
