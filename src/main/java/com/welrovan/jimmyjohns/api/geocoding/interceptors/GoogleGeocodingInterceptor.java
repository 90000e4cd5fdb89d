/*
 * OkHttp interceptor that adds the geocoding API key as a "key" query parameter and a package
 * header to each outgoing request. When it can, it also adds a certificate header:
 * getStrippedSigningCertificateSha returns a lowercase hex SHA-1 fingerprint of the first signer
 * of the hard-coded package name. If that fingerprint can't be obtained, the request still goes
 * out with only the key and the package header. No state is kept between calls, so the fingerprint
 * is recomputed for every request.
 */
package com.welrovan.jimmyjohns.api.geocoding.interceptors;

import android.annotation.TargetApi;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import androidx.annotation.Nullable;

import app.resources.AppContext;
import app.resources.StringIds2;

import com.welrovan.jimmyjohns.utils.CrashLogger;

import com.google.common.io.BaseEncoding;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class GoogleGeocodingInterceptor implements Interceptor {
  /**
   * Reads signers through SigningInfo, which exists only on API 28 and later, so this must stay
   * behind the version check in getStrippedSigningCertificateSha. Any failure is logged and gives
   * null.
   */
  @TargetApi(Build.VERSION_CODES.P)
  private String getStrippedCertPostP() {
    try {
      final PackageInfo packageInfo = AppContext.getApplication().getPackageManager()
          .getPackageInfo("com.jimmyjohns", PackageManager.GET_SIGNING_CERTIFICATES);
      final SigningInfo signingInfo = packageInfo.signingInfo;
      final Signature[] signatures = signingInfo.getApkContentsSigners();
      // With no signers there is nothing to fingerprint, so null is returned and only the package
      // header will be sent.
      if (signatures.length == 0) {
        CrashLogger.logMessage("Could not obtain signing certificate");
        return null;
      }
      final Signature signatureObject = signatures[0];
      final MessageDigest messageDigest = MessageDigest.getInstance("SHA");
      messageDigest.update(signatureObject.toByteArray());
      final StringBuilder stringBuilder = new StringBuilder();
      for (byte b : messageDigest.digest()) {
        // Masking maps the signed byte onto 0-255, and single-digit hex gets a leading zero. For
        // example, byte -5 becomes 251 and then "fb", while byte 10 becomes "a" and then "0a", so
        // every byte gives exactly two lowercase digits.
        final int val = b & 0xFF;
        if (Integer.toHexString(val).length() == 1) {
          stringBuilder.append("0").append(Integer.toHexString(val));
        } else {
          stringBuilder.append(Integer.toHexString(val));
        }
      }

      return stringBuilder.toString();
    } catch (Exception e) {
      CrashLogger.logMessage("Error while computing signing certificate SHA");
      CrashLogger.logThrowable(e);
      return null;
    }
  }

  /**
   * Uses the older signatures lookup. A null or empty array or a null first entry yields null, and
   * exceptions are logged before null is returned.
   */
  private String getStrippedCertPreP() {
    try {
      final PackageInfo pi = AppContext.getApplication()
          .getPackageManager()
          .getPackageInfo("com.jimmyjohns", PackageManager.GET_SIGNATURES);
      if (pi != null && pi.signatures != null && pi.signatures.length != 0) {
        final Signature sig = pi.signatures[0];
        if (sig != null) {
          return signatureDigest(sig);
        }
      }

      return null;
    } catch (Exception e) {
      CrashLogger.logMessage("Error while computing signing certificate SHA");
      CrashLogger.logThrowable(e);
      return null;
    }
  }

  /**
   * Uses the signing-certificates lookup on API 28 or later, and the signatures lookup below it.
   */
  @Nullable
  private String getStrippedSigningCertificateSha() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return getStrippedCertPostP();
    }
    return getStrippedCertPreP();
  }

  /**
   * Produces lowercase base16 of the SHA1 digest, two characters per byte, the same text layout as
   * the loop in getStrippedCertPostP. Returns null if the algorithm is unavailable.
   */
  private static String signatureDigest(android.content.pm.Signature sig) {
    final byte[] signature = sig.toByteArray();
    try {
      final MessageDigest md = MessageDigest.getInstance("SHA1");
      final byte[] digest = md.digest(signature);

      return BaseEncoding.base16().lowerCase().encode(digest);
    } catch (NoSuchAlgorithmException e) {
      return null;
    }
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    final Request originalRequest = chain.request();
    // The key is read from string resources and appended to whatever query the original URL
    // already has.
    final HttpUrl url = originalRequest.url()
        .newBuilder()
        .addQueryParameter("key",
            AppContext.getStringById(StringIds2.geocodingApiKey))
        .build();
    final String strippedSigningCertificateSha = getStrippedSigningCertificateSha();
    final Request.Builder newRequestBuilder = originalRequest
        .newBuilder()
        .addHeader("x-android-package",
            "com.jimmyjohns");

    // The header is left out entirely, not sent empty, when the fingerprint lookup returned null.
    if (strippedSigningCertificateSha != null) {
      newRequestBuilder.addHeader("x-android-cert", strippedSigningCertificateSha);
    }

    // The URL carrying the key replaces the original one here, and the headers added above are
    // kept.
    final Request newRequest = newRequestBuilder
        .url(url)
        .build();

    return chain.proceed(newRequest);
  }
}
