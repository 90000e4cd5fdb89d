package app.resource

import coil3.g0_2
import app.ui.attach.ContextSource
import util.ConfigDescriber

class AndroidResourceKeyer : CacheKeyer<g0_2> {
    override fun buildKey(state: g0_2, source: ContextSource): String? {
        // Returns null unless c() is "android.resource"; otherwise the key adds the current
        // configuration's description.
        return if (state.c() != "android.resource") null
        else "$state:${ConfigDescriber.describe(source.context.resources.configuration)}"
    }
}
