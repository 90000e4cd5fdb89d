package request

import android.content.Context

/**
 * The options of one load that the mappers read.
 */
class LoadRequest(val context: Context)
