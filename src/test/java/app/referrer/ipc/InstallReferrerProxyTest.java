/*
 * Checks InstallReferrerProxy against a local Binder that plays the referrer service's side. The
 * proxy's request parcel carries the interface token, the package name is written after it, and
 * the reply is read after the proxy transacts and recycles the request. A reply that carries an
 * exception is thrown to the caller instead of being read.
 */
package app.referrer.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The proxy asks the store's referrer service over its binder and hands back the reply. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerProxyTest {
    /**
     * Interface descriptor that both sides must agree on; enforceInterface rejects a request
     * written with any other token.
     */
    private static final String SERVICE = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    /** The store's side: answers a referrer for a well-formed request, refuses the rest. */
    private static final Binder STORE = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Fails unless the request parcel starts with the descriptor token that the proxy
            // writes.
            data.enforceInterface(SERVICE);
            if (data.readString() == null) {
                reply.writeException(new IllegalArgumentException("no package"));
                return true;
            }
            reply.writeNoException();
            reply.writeString("utm_source=store");
            return true;
        }
    };

    private static String ask(String packageName) throws RemoteException {
        InstallReferrerProxy proxy = new InstallReferrerProxy(STORE) { };
        Parcel request = proxy.obtainRequestParcel();
        request.writeString(packageName);
        // The proxy recycles the request, so only the reply is recycled here, after its string has
        // been read.
        Parcel reply = proxy.transactAndRecycle(request);
        String referrer = reply.readString();
        reply.recycle();
        return referrer;
    }

    @Test
    public void theReferrerComesBackAndARefusalIsThrown() throws RemoteException {
        assertEquals("utm_source=store", ask("com.example.app"));
        // A null package name makes the binder write an exception, which comes back out of the
        // proxy with its message kept.
        assertEquals("no package", assertThrows(IllegalArgumentException.class, () -> ask(null)).getMessage());
    }
}
