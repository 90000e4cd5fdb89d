// Stand-in for the consent SDK's entry point (the SDK is not served here): creates the dialog the
// app shows; nothing is sent anywhere.
package resources;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

public class ZennonexSdk {
    public static final ZennonexSdk instance = new ZennonexSdk();

    public ZennonexDialog createDialog(Context context, FragmentManager fragmentManager, String organization,
                                       String property, String environment, ZennonexDialog.Listener listener,
                                       String language, ZennonexDialog.Level logLevel) {
        return new ZennonexDialog(listener);
    }
}
