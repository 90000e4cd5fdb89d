package app.resource

import android.content.res.Configuration
import coil3.Uri
import coil3.key.Keyer
import coil3.request.Options

class AndroidResourceKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String? {
        // Returns null unless the scheme is "android.resource"; otherwise the key adds the current
        // configuration's night mode.
        return if (data.scheme != "android.resource") null
        else "$data:${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
    }
}
