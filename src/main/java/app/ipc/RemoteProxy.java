/*
 * Base for Binder client proxies. Subclasses build a request with newParcel, which already carries
 * the interface token from descriptor, and then send it with transactForResult or transactOneway.
 * Both send methods recycle the data parcel they receive, so callers must not reuse it afterwards.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    protected final Parcel newParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Flag 0 makes a blocking call. readException rethrows any exception the remote side wrote
     * into the reply. Both parcels are recycled even when transact or readException throws, and
     * nothing past the exception header is read.
     */
    protected final void transactForResult(int code, Parcel data) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            IBinder iBinder = this.binder;
            iBinder.transact(code, data, obtain, 0);
            obtain.readException();
        } finally {
            data.recycle();
            obtain.recycle();
        }
    }

    /**
     * Flag 1 returns without waiting, so no reply parcel is used. Any Throwable, including a
     * checked RemoteException, passes through sneakyThrow unchanged.
     */
    protected final void transactOneway(int code, Parcel data) {
        try {
            try {
                this.binder.transact(code, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as is. The RuntimeException
        // return type only lets callers write "throw".
        throw (T) thrown;
    }
}
