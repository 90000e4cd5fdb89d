package app.uri

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import request.LoadRequest

/**
 * Convert an [Int] resource ID to an Android resource [Uri].
 *
 * @see AndroidResourceUriMapper
 */
internal class ResourceIdUriMapper : UriMapper {

    override fun map(data: Any, options: LoadRequest): Any? {
        return toUri((data as Number).toInt(), options)
    }

    private fun Int.isResourceIdValid(context: Context): Boolean {
        return try {
            // Unknown ids make getResourceEntryName throw NotFoundException. Catching it lets
            // toUri return null instead of failing.
            context.resources.getResourceEntryName(this) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    fun toUri(data: Int, options: LoadRequest): Uri? {
        if (!data.isResourceIdValid(options.context)) return null

        // The authority is always the context's own package name.
        return "android.resource://${options.context.packageName}/$data".toUri()
    }
}
