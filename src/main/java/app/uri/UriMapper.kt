/*
 * Each mapper also gets the load request, so mapping may depend on its options.
 */
package app.uri

import request.LoadRequest

/**
 * Maps load data of one type to another type, or gives null when it does not apply.
 */
internal interface UriMapper {
    fun map(data: Any, options: LoadRequest): Any?
}
