// Stand-in for the Quantum Metric session-capture SDK (vendor repository, not served here): the
// members the app calls. Nothing is captured or sent.
package com.quantummetric.instrument;

import android.app.Application;

import okhttp3.Interceptor;

public final class QuantumMetric {
    private QuantumMetric() {
    }

    public static Builder initialize(String subscription, String uid, Application application) {
        return new Builder();
    }

    public static void stop() {
    }

    public static void setUserEmailAddress(String email) {
    }

    public static Interceptor getOkHttp3Interceptor() {
        return chain -> chain.proceed(chain.request());
    }

    public static final class Builder {
        public Builder withBrowserName(String name) {
            return this;
        }

        public Builder enableTestMode() {
            return this;
        }

        public void start() {
        }
    }
}
