/*
 * Declares four calls, with only the client proxy a_3 shown; a_3 wraps a remote IBinder. b() sends
 * transaction 3 and returns the reply string, or null on failure. a() sends transaction 2 and
 * reports true only when the reply int is 0. d() sends transaction 6 and ignores any result. c()
 * answers false locally without contacting the binder. Each remote call writes an interface token
 * first and checks the reply for a remote exception before reading.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface g extends IInterface {
    String b();

    boolean c();

    boolean a();

    void d();

     abstract class a_2 extends Binder implements g {

        public static class a_3 implements g {
            /**
             * The remote binder every transaction goes through; asBinder exposes it.
             */
            private IBinder a;

            public a_3(final IBinder remote) {
                this.a = remote;
            }

            @Override
            public String b() {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                String readString;
                try {
                    obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{},22));
                    // Transaction codes differ per call (3 here, 2 for a, 6 for d) and must match
                    // what the serving side dispatches.
                    this.a.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    readString = obtain2.readString();
                } catch (Throwable th) {
                    obtain2.recycle();
                    obtain.recycle();
                    readString = null;
                    return readString;
                }
                obtain2.recycle();
                obtain.recycle();
                return readString;
            }

            @Override
            public boolean c() {
                // No transaction is sent; the answer is always false.
                return false;
            }

            @Override
            public boolean a() {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                // Starts false so that any error path, or a reply int other than 0, yields false.
                boolean b = false;
                try {
                    obtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{},219));
                    this.a.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    // Example: a reply int of 0 gives true, while 1 or any other value leaves
                    // false.
                    if (obtain2.readInt() == 0) {
                        obtain2.recycle();
                        obtain.recycle();
                        b = true;
                    }
                } catch (Throwable th) {
                    obtain2.recycle();
                    obtain.recycle();
                    th.printStackTrace();
                }
                return b;
            }

            @Override
            public IBinder asBinder() {
                return this.a;
            }

            @Override
            public void d() {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{},217));
                    this.a.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                }
                catch (Throwable t) {
                    obtain2.recycle();
                    obtain.recycle();
                    return;
                }
                obtain2.recycle();
                obtain.recycle();
            }
        }
    }
}
