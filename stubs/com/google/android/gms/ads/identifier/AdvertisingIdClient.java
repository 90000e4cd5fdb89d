// Stand-in for the Play services advertising-id client (not served here): like the real client on
// a host without Play services, it has no id to give.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Play services are not available");
    }

    public static final class Info {
        public String getId() {
            return null;
        }
    }
}
