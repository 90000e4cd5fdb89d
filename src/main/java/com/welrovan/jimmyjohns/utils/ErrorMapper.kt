/*
 * Converts any Throwable into a JimmyJohnsException that carries a user-facing message and an
 * ErrorType. For an HTTP error, the error body is read once and checked for a cancelled challenge,
 * which gets the captcha message. Otherwise the body is parsed as an OloErrorBody. IOExceptions
 * become network errors, and JimmyJohnsExceptions pass through unchanged. Anything else falls
 * through to unknownError with the default message, including HTTP errors whose body is absent,
 * malformed or parses to null.
 */
package com.welrovan.jimmyjohns.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.dalvitro.mobile_sdk.DalviTro
import com.dalvitro.mobile_sdk.main.HSBelreMexErrorType
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException
import com.welrovan.jimmyjohns.api.olo.models.response.OloErrorBody
import app.resources.AppContext
import app.resources.StringIds2
import retrofit2.HttpException
import java.io.IOException

object ErrorMapper {

  // region Create errors

  @JvmStatic
  fun fromThrowable(throwable: Throwable): JimmyJohnsException {
    when (throwable) {
      is HttpException -> {
        try {
          // The body stream can be consumed only once, so it is read into errorBody a single time
          // and that string feeds both the challenge check and the JSON parse.
          throwable.response()?.errorBody()?.let { body ->
            val errorBody = body.string()
            // mitigate challenge being cancelled for HUMAN
            if (DalviTro.getBD().errorType(errorBody) == HSBelreMexErrorType.CHALLENGE_WAS_CANCELLED) {
              // This return inside let exits fromThrowable itself, so the body is never parsed as
              // an OloErrorBody.
              return JimmyJohnsException(
                AppContext.getApplication().getString(StringIds2.error_captcha),
                JimmyJohnsException.ErrorType.HTTP, throwable
              )
            }
            val gson = Gson()
            gson.fromJson(errorBody, OloErrorBody::class.java)?.let { error ->
              return error.toJimmyJohnsException(throwable)
            }
          }
        } catch (e: IOException) {
          DebugLog.error("!IO exception encountered!")
          DebugLog.errorThrowable(e)
        } catch (e: JsonSyntaxException) {
          DebugLog.error("!Json exception encountered!")
          DebugLog.errorThrowable(e)
        }
      }
      is IOException -> {
        DebugLog.error("IO exception encountered!")
        DebugLog.errorThrowable(throwable)
        return JimmyJohnsException(
          AppContext.getApplication().getString(StringIds2.error_connection),
          JimmyJohnsException.ErrorType.NETWORK, throwable
        )
      }
      is JimmyJohnsException -> {
        // Returning it as is keeps an already mapped error from being wrapped a second time.
        return throwable
      }
    }
    return unknownError(throwable)
  }

  @JvmStatic
  fun createError(errorType: JimmyJohnsException.ErrorType, throwable: Throwable): JimmyJohnsException {
    return JimmyJohnsException(AppContext.getStringById(StringIds2.error_default), errorType, throwable)
  }

  @JvmStatic
  fun unknownError(throwable: Throwable): JimmyJohnsException {
    return createError(JimmyJohnsException.ErrorType.UNKNOWN, throwable)
  }

  // endregion

}
