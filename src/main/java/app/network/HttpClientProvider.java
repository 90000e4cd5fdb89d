/*
 * Builds one shared OkHttp client on first use. It adds an app interceptor, a logging interceptor
 * that is on only when a flag is set, and a network interceptor from an instrumentation library,
 * and it keeps a density-scaled disk cache in the app's cache directory.
 */
package app.network;

import com.welrovan.jimmyjohns.utils.DebugLog;
import com.quantummetric.instrument.QuantumMetric;

import java.io.File;

import app.resources.AppContext;
import app.resources.Flags;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class HttpClientProvider {
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        // The null check and creation both run under the class lock, so concurrent first callers
        // get the same client.
        synchronized (HttpClientProvider.class) {
            if (client == null) {
                client = createClient();
            }
        }
        return client;
    }

    private static OkHttpClient createClient() {
        long diskSizeDevicePixels = 10 * 1024 * 1024;
        // The 10 MiB base is scaled by screen density. At density 2.0 the cache is 20,971,520
        // bytes, logged as 20MB; at 1.5 it is 15,728,640 bytes, logged as 15MB.
        long diskSizeCacheSizeMb = (long) (diskSizeDevicePixels * AppContext.getApplication().getResources().getDisplayMetrics().density);
        DebugLog.debug("Installing cache with getOptionCount " + (diskSizeCacheSizeMb / 1024 / 1024) + "MB");
        File httpCacheDirectory = new File(AppContext.getApplication().getCacheDir().getAbsolutePath(), "HttpCache");
        Cache cache = new Cache(httpCacheDirectory, diskSizeCacheSizeMb);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs request and response lines when the flag is set; otherwise nothing is logged.
        loggingInterceptor.setLevel(Flags.defaultFlag ?
                HttpLoggingInterceptor.Level.BASIC : HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder()
                .addInterceptor(new AppInterceptor())
                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(QuantumMetric.getOkHttp3Interceptor())
                .cache(cache)
                .build();
    }

}
