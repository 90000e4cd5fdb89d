/*
 * Turns a disclaimer image into a drawable resource id by matching on the image's name, with the
 * requested size choosing between the small and large lookups; each lookup knows one name and
 * returns 0 for any other.
 */
package com.welrovan.jimmyjohns.utils

import app.resources.DrawableIds
import com.welrovan.jimmyjohns.api.internal.disclaimers.DisclaimerImage

object DisclaimerImageMapper {

    @JvmStatic
    fun getImageResId(disclaimerImage: DisclaimerImage, configuration: DisclaimerImageSize): Int {
        // Every size has a branch and there is no else, so a new size constant fails to compile
        // until it gets its own branch here.
        return when (configuration) {
            DisclaimerImageSize.SMALL -> getSmallImageResId(disclaimerImage)
            DisclaimerImageSize.LARGE -> getLargeImageResId(disclaimerImage)
        }
    }

    private fun getSmallImageResId(image: DisclaimerImage): Int {
        return when (image.name) {
            "ic_sodium_warning" -> DrawableIds.sodiumWarningSmall
            else -> {
                0
            }
        }
    }

    private fun getLargeImageResId(image: DisclaimerImage): Int {
        return when (image.name) {
            "ic_sodium_warning" -> DrawableIds.sodiumWarningLarge
            else -> {
                0
            }
        }
    }

    enum class DisclaimerImageSize {
        SMALL,
        LARGE
    }
}
