/*
 * An exception that wraps a Contentful failure and carries a default message.
 */
package com.welrovan.jimmyjohns.api.cms

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ContentfulException constructor(
    message: String = "Contentful API Exception",
    cause: Throwable
) : Exception(message, cause)
