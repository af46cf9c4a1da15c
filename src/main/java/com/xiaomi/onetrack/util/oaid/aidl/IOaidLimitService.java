/*
 * Client-side proxy for a remote service that answers an identifier request with code 1 and a
 * tracking-limit query with code 2. Each method writes an interface token, transacts on the
 * wrapped binder, checks the reply for a remote exception and reads one value.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidLimitService extends IInterface {
    String getOaid();
    boolean isTrackingLimited();
    public final static class Proxy2 implements IOaidLimitService {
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
                // Any Throwable, including a remote exception rethrown by readException, recycles
                // both Parcels, prints the error and returns null.
                parcel.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 0));
                this.remote.transact(1, parcel, parcel2, 0);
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

        @Override
        public boolean isTrackingLimited() {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            boolean z = false;
            try {
                parcel.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 119));
                this.remote.transact(2, parcel, parcel2, 0);
                parcel2.readException();
                // A reply of 0 gives true and any other value gives false. If the call fails, the
                // result stays false.
                z = parcel2.readInt() == 0;
            } catch (Throwable th) {
                parcel.recycle();
                parcel2.recycle();
                return z;
            }
            parcel.recycle();
            parcel2.recycle();
            return z;
        }
    }
}
