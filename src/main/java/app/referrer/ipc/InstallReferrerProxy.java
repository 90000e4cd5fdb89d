/*
 * A base class for a Binder client proxy to the install referrer service. A subclass takes a
 * parcel stamped with the interface descriptor from obtainRequestParcel, writes its arguments, and
 * passes it to transactAndRecycle, which sends transaction code 1 and returns the reply.
 */
package app.referrer.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InstallReferrerProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected InstallReferrerProxy(IBinder delegate) {
        this.binder = delegate;
        this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    protected final Parcel transactAndRecycle(Parcel requestParcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(1, requestParcel, reply, 0);
            // readException rethrows any exception the remote side wrote. The request parcel is
            // recycled in finally. The reply is recycled only when a RuntimeException escapes;
            // otherwise the caller owns it.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            requestParcel.recycle();
        }
    }
}
