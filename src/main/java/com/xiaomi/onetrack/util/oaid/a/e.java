/*
 * Client side of a Binder interface. The static a turns an IBinder into an e. It returns the
 * implementation already living in this process when there is one, and otherwise wraps the binder
 * in the proxy a_3. a_3.a writes an interface token and three strings, sends transaction code 1,
 * and reads one string back. Any failure in that exchange is printed and reported as null.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface e extends IInterface {

     abstract class a_2 extends Binder implements e {

        // Returns the local implementation if the binder has one, otherwise a proxy over it.
        public static e a(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns non-null only when the binder belongs to this process
            // and was attached under a matching descriptor, so cross-process binders fall through
            // to the proxy.
            final IInterface queryLocalInterface = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 26));
            // The instanceof test alone already rejects null, so the explicit null check is
            // redundant but harmless.
            if (queryLocalInterface != null && queryLocalInterface instanceof e) {
                return (e) queryLocalInterface;
            }
            return new a_3(binder);
        }

        public static class a_3 implements e {
            public IBinder a;

            public a_3(final IBinder remote) {
                this.a = remote;
            }

            public String a(final String s, final String s2, final String s3) {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    try {
                        obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 33));
                        obtain.writeString(s);
                        obtain.writeString(s2);
                        obtain.writeString(s3);
                        // Flags 0 make this a synchronous call that blocks until the other side
                        // writes its reply.
                        this.a.transact(1, obtain, obtain2, 0);
                        // readException rethrows any exception the remote side recorded in the
                        // reply, and the outer catch turns it into a null result.
                        obtain2.readException();
                        return obtain2.readString();
                    }
                    finally {
                        // The finally block runs before the outer catch, so both parcels go back
                        // to the pool on success and on failure alike.
                        obtain.recycle();
                        obtain2.recycle();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }

            @Override
            public IBinder asBinder() {
                return this.a;
            }
        }
    }
}
