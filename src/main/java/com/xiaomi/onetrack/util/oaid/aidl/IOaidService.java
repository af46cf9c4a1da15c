/*
 * Client-side proxy for a remote service whose only call fetches an identifier string with
 * transaction code 3. Proxy2 holds the remote binder and returns it from asBinder.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IOaidService extends IInterface {
    String getOaid();
    final class Proxy2 implements IOaidService {
        private IBinder remote;
        public Proxy2(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public String getOaid() {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            String str = null;
            try {
                parcel.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                // On any Throwable, both Parcels are recycled, the error is printed and null is
                // returned.
                this.remote.transact(3, parcel, parcel2, 0);
                parcel2.readException();
                str = parcel2.readString();
            } catch (Throwable th) {
                parcel.recycle();
                parcel2.recycle();
                th.printStackTrace();
                return str;
            }
            parcel.recycle();
            parcel2.recycle();
            return str;
        }
    }
}
