/*
 * Rewrites an android.resource URI of the form package/type/name into package/id, resolving the id
 * through that package's Resources. map casts data to Uri, so any other type throws
 * ClassCastException.
 */
package app.uri

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import request.LoadRequest

/**
 * Map Android Resource [Uri]s to the [Uri] they represent.
 */
internal class AndroidResourceUriMapper : UriMapper {

    override fun map(data: Any, options: LoadRequest): Any? {
        return toResourceUri(data as Uri, options)
    }

    /**
     * Requires a non-blank authority and exactly two path segments, type then name; a URI that
     * already holds a numeric id has one segment and is not matched.
     */
    private val Uri.isAndroidResourceUri: Boolean
        get() {
            return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            authority?.isNotBlank() == true &&
            pathSegments.size == 2
        }

    fun toResourceUri(data: Uri, options: LoadRequest): Uri? {
        if (!data.isAndroidResourceUri) return null

        val authority = data.authority.orEmpty()
        // getResourcesForApplication throws when the authority is not an installed package.
        val packageResources = options.context.packageManager.getResourcesForApplication(authority)
        val id = packageResources.getIdentifier(data.pathSegments[1], data.pathSegments[0], authority)
        // getIdentifier returns 0 for an unknown name, and check turns that into an
        // IllegalStateException.
        check(id != 0) { "Invalid android.resource URI: $data" }
        return "android.resource://$authority/$id".toUri()
    }
}
