/*
 * Binder interface for a remote identifier service with five calls: two identifiers, a
 * tracking-limited flag and two per-package lookups. Stub.asInterface returns an in-process
 * implementation when the binder has one under the queried descriptor, and otherwise wraps the
 * binder in Proxy2. Proxy2 marshals each call into a Parcel with transaction codes 1 to 5.
 * Stub.onTransact is the receiving side and dispatches the same codes to the abstract methods, so
 * the codes and the order of arguments and replies must match on both sides.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IDeviceIdentifier extends IInterface {
    String getOaid();
    String getVaid();
    boolean isTrackingLimited();
    String getOaidForPackage(String str);
    String getAaidForPackage(String str);
    public static abstract class Stub extends Binder implements IDeviceIdentifier {
        /**
         * A null binder gives null, so callers must check the result before using it.
         */
        public static IDeviceIdentifier asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 120));
            // If the local lookup finds nothing, or finds an object of another type, calls go
            // across processes through Proxy2.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDeviceIdentifier)) ? new Proxy2(iBinder) : (IDeviceIdentifier) queryLocalInterface;
        }
        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = Base64DecryptUtils.decrypt(new byte[]{}, 67);
            if (i == 1) {
                parcel.enforceInterface(str);
                String oaid = getOaid();
                parcel2.writeNoException();
                parcel2.writeString(oaid);
                return true;
            } else if (i == 2) {
                parcel.enforceInterface(str);
                String vaid = getVaid();
                parcel2.writeNoException();
                parcel2.writeString(vaid);
                return true;
            } else if (i == 3) {
                parcel.enforceInterface(str);
                boolean isTrackingLimited = isTrackingLimited();
                parcel2.writeNoException();
                // The boolean is sent as an int, 1 for true and 0 for false, which matches the
                // non-zero test in Proxy2.isTrackingLimited.
                parcel2.writeInt(isTrackingLimited ? 1 : 0);
                return true;
            } else if (i == 4) {
                parcel.enforceInterface(str);
                String oaidForPackage = getOaidForPackage(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeString(oaidForPackage);
                return true;
            } else if (i == 5) {
                parcel.enforceInterface(str);
                String aaidForPackage = getAaidForPackage(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeString(aaidForPackage);
                return true;
            } else if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel2.writeString(str);
                return true;
            }
        }
        /**
         * Client-side proxy that holds the remote binder. Each call gets a request Parcel and a
         * reply Parcel and recycles both on success and on failure.
         */
        public static class Proxy2 implements IDeviceIdentifier {
            private IBinder remote;
            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }
            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public String getOaid() {
                // Any exception during the transaction is printed and turned into null, so a null
                // result can mean either a failed call or a null reply.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 219));
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getVaid() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 177));
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isTrackingLimited() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                // The result starts as false, so a failed transaction reports tracking as not
                // limited. Any non-zero reply int means limited.
                boolean z = false;
                try {
                    obtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 114));
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    obtain2.recycle();
                    obtain.recycle();
                } catch (Throwable th) {
                    obtain2.recycle();
                    obtain.recycle();
                }
                return z;
            }

            @Override
            public String getOaidForPackage(String str) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 213));
                    // The package name goes after the token, in the position onTransact reads it
                    // from for code 4.
                    obtain.writeString(str);
                    this.remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getAaidForPackage(String str) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Uses the same layout as getOaidForPackage, but with transaction code 5.
                    obtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 56));
                    obtain.writeString(str);
                    this.remote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
