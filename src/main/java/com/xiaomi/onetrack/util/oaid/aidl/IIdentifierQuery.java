/*
 * Client-side binder interface for a remote identifier query with a single call. Stub.asInterface
 * returns an in-process IIdentifierQuery when the binder has one under its descriptor, and
 * otherwise wraps the binder in Proxy2. Proxy2.queryIdentifier sends three strings under
 * transaction code 1 and reads back one string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IIdentifierQuery extends IInterface {
    public static abstract class Stub extends Binder implements IIdentifierQuery {
        /**
         * A null binder gives null rather than a proxy.
         */
        public static IIdentifierQuery asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 231));
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IIdentifierQuery)) ? new Proxy2(iBinder) : (IIdentifierQuery) queryLocalInterface;
        }
        public static class Proxy2 implements IIdentifierQuery {
            public IBinder remote;
            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }
            @Override
            public IBinder asBinder() {
                return this.remote;
            }
            /**
             * The three arguments are written in the order given, after the interface token. Any
             * exception during the call is printed and gives null, and the finally block recycles
             * both Parcels.
             */
            public String queryIdentifier(String str, String str2, String str3) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 199));
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain.recycle();
                    obtain2.recycle();
                }
            }
        }
    }
}
