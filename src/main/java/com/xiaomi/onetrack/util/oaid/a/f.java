/*
 * Declares an interface with one string-returning call, plus a service-side base b and a client
 * proxy a_2. b attaches itself under a descriptor when constructed. b's a(IBinder) hands back a
 * same-process f when the lookup finds one, and otherwise wraps the binder in a_2. a_2.a() sends
 * transaction 1 carrying only the interface token and returns the reply string, or null if
 * anything throws.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface f extends IInterface {

    public abstract String a();

    public abstract  class b extends Binder implements f{

        private final static byte[] token;

        static {
            token = new byte[]{};
        }

        public b() {
            // attachInterface registers this object so that in-process queryLocalInterface lookups
            // with the same descriptor return it directly instead of going through a proxy.
            this.attachInterface(this, HexDecryptUtils.decrypt(token, 11));
        }

        // Returns the local implementation if the binder has one, otherwise a proxy over it.
        public f a(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The lookup is repeated on the next line for the cast, so both calls must use the
            // same descriptor to stay consistent.
            if (binder.queryLocalInterface(Base64DecryptUtils.decrypt(token, 77)) instanceof f) {
                return (f) binder.queryLocalInterface(Base64DecryptUtils.decrypt(token, 77));
            }
            return new a_2(binder);
        }


    }

    public static class a_2 implements f {

        private IBinder a;
        private final static byte[] token;

        static {
            token = new byte[]{};
        }

        public a_2(IBinder iBinder) {
            this.a = iBinder;
        }

        @Override
        public String a() {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            String readString = null;
            // Transaction code 1 must match the code the serving side dispatches for this call.
            try {
                obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(token,6));
                this.a.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                readString = obtain2.readString();
            } catch (Throwable th) {
                obtain2.recycle();
                obtain.recycle();
                th.printStackTrace();
                readString = null;
                return readString;
            }
            obtain2.recycle();
            obtain.recycle();
            return readString;
        }

        @Override
        public IBinder asBinder() {
            return this.a;
        }
    }



}
