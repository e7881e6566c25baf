/*
 * Defines a binder interface with one call, getInfo, which takes an app id string and returns a
 * string. Stub.asInterface turns an IBinder into that interface. In the same process it returns
 * the local Stub itself; otherwise it returns a Proxy that parcels the call and transacts. On the
 * serving side, Stub.onTransact checks the token, reads the app id, calls the subclass's getInfo
 * and writes a no-exception header before the string. Both sides must keep the same order: token
 * then string in, and exception header then string out.
 */
package com.obtatec.account.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The wallet app's account binder interface (bound by action com.obtatec.account.aidl.GSPAccountInterface
 * in package com.obtatec.gsp), written out as the AIDL compiler would.
 */
public interface GSPAccountInterface extends IInterface
{
  public static abstract class Stub extends Binder implements GSPAccountInterface
  {
    private static final String DESCRIPTOR = "com.obtatec.account.aidl.GSPAccountInterface";
    /**
     * Proxy sends this code and onTransact matches on it, so both ends must use the same value.
     */
    static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION + 0;

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    public static GSPAccountInterface asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof GSPAccountInterface)))
        return (GSPAccountInterface)localInterface;
      // Reached for a remote binder, or for a local one of another interface type, so each call
      // goes through transact.
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_getInfo:
      {
        // Throws SecurityException when the parcel's token is not DESCRIPTOR, so the parcel is
        // refused before anything is read from it.
        data.enforceInterface(DESCRIPTOR);
        String appId = data.readString();
        String result = getInfo(appId);
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      default:
        return super.onTransact(code, data, reply, flags);
      }
    }

    private static class Proxy implements GSPAccountInterface
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        mRemote = remote;
      }

      public IBinder asBinder()
      {
        return mRemote;
      }

      public String getInfo(String appId) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appId);
          mRemote.transact(Stub.TRANSACTION_getInfo, data, reply, 0);
          // Rethrows an exception the serving side wrote into the reply, before the result string
          // is read.
          reply.readException();
          result = reply.readString();
        } finally {
          // Both parcels are recycled even when transact or readException throws.
          reply.recycle();
          data.recycle();
        }
        return result;
      }
    }
  }

  public String getInfo(String appId) throws RemoteException;
}
