package com.welrovan.jimmyjohns.utils

import android.app.Activity
import android.content.Context
import android.location.Location
import android.view.View
import com.welrovan.jimmyjohns.api.internal.store.Store
import app.resources.DrawableIds
import app.resources.StringIds2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import org.apache.commons.lang3.StringUtils

object StoreLocator {


  /**
   * Find the distance between the store and the users current location.
   * If the current location can't be found, the result has no distance.
   */
  @JvmStatic
  fun observeStoreDistance(context: Context?, store: Store): Observable<Result<String>> {
    // Every failure path emits this result with no distance instead of an error.
    val defaultResult = Result<String>(null)
    if (context == null) {
      return Observable.just(defaultResult)
    }
    // Without fine location permission, no location request is made.
    return if (LocationPermissions.hasFineLocationPermission) {
      val deviceLocationProvider = ScreenContext(context)
      // The stream is given a fallback so it never ends in error: when no location arrives,
      // defaultResult is emitted.
      deviceLocationProvider.observeLocation()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .map(object : Function<Location, Result<String>> {

          override fun apply(location: Location): Result<String> {
            return Result<String>(formatDistanceMiles(location, store))
          }
        })
        .defaultIfEmpty(defaultResult)
        .onErrorResumeWith(Observable.just(defaultResult))
    } else Observable.just(defaultResult)
  }


  @JvmStatic
  fun formatDistanceMiles(location: Location, store: Store): String {
    // distanceBetween writes meters to results[0]. Example: 3218.68 m gives "2.0 mi". The default
    // locale decides the decimal separator.
    val results = FloatArray(1)
    Location.distanceBetween(store.location.latitude, store.location.longitude,
      location.latitude, location.longitude, results)
    val metersInMile = 1609.34f
    return String.format("%1$.1f mi", (results[0] / metersInMile))
  }

  /**
   * Displays the given message for the given store. If the store has a
   * defined offline message then that message is showed otherwise a generic
   * message is used incorporating the stores phone number.
   */
  @JvmStatic
  fun showOfflineMessage(activity : Activity,
                                 store: Store, snackbar : MessageBanner?): MessageBanner? {
    // Negative, so makeSnackbar keeps it. Per SnackbarHelper, a value below zero means the banner
    // stays until the user dismisses it.
    val duration = -1L
    val message = if (StringUtils.isNotEmpty(store.offlineMessage))
      store.offlineMessage!!
    else
      activity.getString(StringIds2.store_offline_message,
        store.phoneNumberFormattedForDisplay)
    // Display the offline message.
    val banner = SnackbarHelper.showMessageForDuration(activity, message, DrawableIds.defaultIcon, duration)
    // The secondary action only hides this banner.
    banner?.setSecondaryAction(View.OnClickListener { v -> dismissSnackbar(banner, v) })
    return banner
  }


  private fun dismissSnackbar(snackbar : MessageBanner, v: View) {
    snackbar.hideAnimated()
  }
}
