/*
 * Drives AidlProxy and RemoteProxy against a local Binder that plays the remote side. Each test
 * subclasses a proxy anonymously and uses toString and hashCode as hooks to issue transactions
 * through its transact helpers. Code 1 is answered with "pong"; any other code gets an
 * IllegalStateException written into the reply, which the proxy is expected to rethrow as itself
 * rather than as a RemoteException.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.RemoteProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxiesTest {
    /** Checks the token, records the call, answers code 1 with "pong" and fails every other code. */
    private static final class Service extends Binder {
        /**
         * Code and flags of the last transaction, read back by the one-way test.
         */
        int code;
        int flags;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws unless the request starts with the "test.Service" token, so a proxy built
            // with another descriptor fails here.
            data.enforceInterface("test.Service");
            this.code = code;
            this.flags = flags;
            // A caller may pass no reply parcel, as a one-way send can; then nothing is written
            // back.
            if (reply != null) {
                if (code == 1) {
                    reply.writeNoException();
                    reply.writeString("pong");
                } else {
                    // The exception travels in the reply, where the reading side's readException
                    // rethrows it.
                    reply.writeException(new IllegalStateException("refused " + code));
                }
            }
            return true;
        }
    }

    private final Service service = new Service();

    @Test
    public void aidlProxyCarriesTheTokenAndReturnsReplyOrRemoteException() throws RemoteException {
        AidlProxy proxy = new AidlProxy(service, "test.Service") {
            @Override
            public String toString() {
                try {
                    // The reply parcel is recycled by this caller once its string is read.
                    Parcel reply = transact(1, newRequestParcel());
                    String answer = reply.readString();
                    reply.recycle();
                    return answer;
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public int hashCode() {
                try {
                    transact(2, newRequestParcel());
                    return 0;
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            }
        };
        assertEquals("pong", proxy.toString());
        try {
            // Code 2 makes the Service write an exception; it must surface as the same
            // IllegalStateException, not wrapped in the AssertionError of the catch.
            proxy.hashCode();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("refused 2", expected.getMessage());
        }
    }

    @Test
    public void remoteProxySendsOneWayWithItsCodeAndThrowsTheRemoteException() {
        RemoteProxy proxy = new RemoteProxy(service, "test.Service") {
            @Override
            public String toString() {
                transactOneway(7, newParcel());
                return "";
            }

            @Override
            public int hashCode() {
                try {
                    transactForResult(3, newParcel());
                    return 0;
                } catch (RemoteException e) {
                    throw new AssertionError(e);
                }
            }
        };
        proxy.toString();
        assertEquals(7, service.code);
        // A one-way send must reach the Service with FLAG_ONEWAY set.
        assertEquals(IBinder.FLAG_ONEWAY, service.flags);
        try {
            proxy.hashCode();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("refused 3", expected.getMessage());
        }
    }
}
