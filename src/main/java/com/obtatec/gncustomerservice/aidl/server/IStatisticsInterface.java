package com.obtatec.gncustomerservice.aidl.server;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * User improvement plan state of the customer service app; its Stub is IStatisticsInterface$Stub.
 */
public interface IStatisticsInterface extends IInterface
{
  public boolean getUserImprovementState()
    throws RemoteException;

  public boolean setUserImprovementState(boolean state)
    throws RemoteException;
}
