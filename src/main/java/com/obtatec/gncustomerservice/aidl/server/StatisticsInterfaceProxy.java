/*
 * Client side of the binder interface, returned by asInterface when the binder is remote. Each
 * method writes the interface token and any argument into a Parcel and sends it with transact,
 * using code 1 or 2 to match onTransact. It rethrows any exception the server reported through
 * readException, then reads the int reply as a boolean.
 */
package com.obtatec.gncustomerservice.aidl.server;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class StatisticsInterfaceProxy
  implements IStatisticsInterface
{
  private IBinder remote;

  StatisticsInterfaceProxy(IBinder remote)
  {
    this.remote = remote;
  }

  public IBinder asBinder()
  {
    return this.remote;
  }

  public boolean getUserImprovementState()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      // Flags of 0 make this a blocking call that waits for the reply.
      this.remote.transact(1, data, reply, 0);
      reply.readException();
      int value = reply.readInt();
      boolean result = false;
      if (value != 0)
        result = true;
      return result;
    }
    finally
    {
      // Both parcels go back to the pool in finally, even when transact or readException throws.
      reply.recycle();
      data.recycle();
    }
  }

  public boolean setUserImprovementState(boolean state)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      // Encoded as 1 or 0 to match the stub's readInt() != 0.
      data.writeInt(state ? 1 : 0);
      this.remote.transact(2, data, reply, 0);
      reply.readException();
      int value = reply.readInt();
      boolean result = false;
      if (value != 0)
        result = true;
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
