/*
 * Server side of the binder interface. Subclasses implement the get and set methods for the user
 * improvement state, and onTransact decodes incoming calls into them. asInterface gives callers
 * either the local object or a StatisticsInterfaceProxy, and booleans cross the binder as ints, 1
 * for true and 0 for false.
 */
package com.obtatec.gncustomerservice.aidl.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IStatisticsInterface$Stub extends Binder implements IStatisticsInterface
{
  public IStatisticsInterface$Stub()
  {
    // Registers this object under the descriptor, so queryLocalInterface in the same process
    // returns it directly.
    attachInterface(this, "com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
  }

  public static IStatisticsInterface asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
    if ((localInterface != null) && ((localInterface instanceof IStatisticsInterface)))
      return (IStatisticsInterface)localInterface;
    // The local object is returned when it lives in this process and no parceling is needed.
    // Otherwise the binder is wrapped in a proxy.
    return new StatisticsInterfaceProxy(binder);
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
    default:
      return super.onTransact(code, data, reply, flags);
    // INTERFACE_TRANSACTION
    case 1598968902:
      reply.writeString("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      return true;
    case 1:
      // Checks the token written by the proxy's writeInterfaceToken, and throws if the caller used
      // another interface.
      data.enforceInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
      boolean currentState = getUserImprovementState();
      reply.writeNoException();
      int currentValue = 0;
      if (currentState)
        currentValue = 1;
      reply.writeInt(currentValue);
      return true;
    // Case 2 has no body and falls out of the switch. Every other case returns, so only
    // transaction 2 reaches the code below.
    case 2:
    }
    data.enforceInterface("com.obtatec.gncustomerservice.aidl.server.IStatisticsInterface");
    // Any nonzero int is read as true.
    boolean newState = data.readInt() != 0;
    boolean setResult = setUserImprovementState(newState);
    reply.writeNoException();
    int resultValue = 0;
    if (setResult)
      resultValue = 1;
    reply.writeInt(resultValue);
    return true;
  }
}
