/*
 * An account service's binder contract of thirty calls, with both ends of the wire. Stub is the
 * receiving end: a service subclasses it, and onTransact checks the interface token, reads the
 * call's arguments, runs the implementation and writes a no-exception header and then the result.
 * Proxy is the calling end: it writes the token and arguments in the same order, makes a blocking
 * transact, rethrows any reported exception and reads the result. asInterface either hands back
 * the local object or wraps a remote binder in a Proxy. Codes, argument order and result encoding
 * must match on both ends, or calls misread their data.
 */
package com.obtatec.account.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * The account service's binder interface (core.AccountService), written out as the AIDL compiler
 * would: the transaction codes follow the method order.
 */
public interface GNAccountInterface extends IInterface
{
  /**
   * Abstract receiving side: the implementing service is itself the Binder, so callers in the same
   * process reach its methods directly and remote callers reach them through onTransact.
   */
  public static abstract class Stub extends Binder implements GNAccountInterface
  {
    /**
     * Interface token that Proxy writes first in every request and that enforceInterface checks in
     * onTransact; it is also the key under which the constructor registers the local interface.
     * Both ends must use the same string, or every call is rejected.
     */
    private static final String DESCRIPTOR = "com.obtatec.account.aidl.GNAccountInterface";
    /**
     * Codes are a call's identity on the wire, numbered from FIRST_CALL_TRANSACTION (value 1) in
     * declaration order, so getInfo is 1 and request is 30. Inserting or reordering a method
     * shifts every later code, and a peer built with the old numbering would then reach a
     * different method; new calls belong at the end.
     */
    static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_getAccountStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_getUserId = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_getWeiboAccessToken = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_logoutGioneeAccount = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_hasAccountInfo = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_dataStatistics = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_getBaiduPcsToken = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_preOneKeyRegister = IBinder.FIRST_CALL_TRANSACTION + 8;
    static final int TRANSACTION_getOneKeyRegisterResult = IBinder.FIRST_CALL_TRANSACTION + 9;
    static final int TRANSACTION_getUserLevel = IBinder.FIRST_CALL_TRANSACTION + 10;
    static final int TRANSACTION_getProfileInfo = IBinder.FIRST_CALL_TRANSACTION + 11;
    static final int TRANSACTION_setProfileInfo = IBinder.FIRST_CALL_TRANSACTION + 12;
    static final int TRANSACTION_getTokenInfo = IBinder.FIRST_CALL_TRANSACTION + 13;
    static final int TRANSACTION_getCurrentPortrait = IBinder.FIRST_CALL_TRANSACTION + 14;
    static final int TRANSACTION_getCurrentPortrait2 = IBinder.FIRST_CALL_TRANSACTION + 15;
    static final int TRANSACTION_getLastAppidTokenInfo = IBinder.FIRST_CALL_TRANSACTION + 16;
    static final int TRANSACTION_getLastAppidToken = IBinder.FIRST_CALL_TRANSACTION + 17;
    static final int TRANSACTION_getLoginedPhoneNumbers = IBinder.FIRST_CALL_TRANSACTION + 18;
    static final int TRANSACTION_getLastLoginedInfo = IBinder.FIRST_CALL_TRANSACTION + 19;
    static final int TRANSACTION_getBIInfo = IBinder.FIRST_CALL_TRANSACTION + 20;
    static final int TRANSACTION_isAccountLoginByAppid = IBinder.FIRST_CALL_TRANSACTION + 21;
    static final int TRANSACTION_callAccountLoginPt = IBinder.FIRST_CALL_TRANSACTION + 22;
    static final int TRANSACTION_loginAccountPt = IBinder.FIRST_CALL_TRANSACTION + 23;
    /**
     * Example: verify sits at offset 24, so its code is 1 + 24 = 25; Proxy.verify sends 25 and the
     * matching case in onTransact receives it.
     */
    static final int TRANSACTION_verify = IBinder.FIRST_CALL_TRANSACTION + 24;
    static final int TRANSACTION_callAccountLogin = IBinder.FIRST_CALL_TRANSACTION + 25;
    static final int TRANSACTION_syncMainAccount = IBinder.FIRST_CALL_TRANSACTION + 26;
    static final int TRANSACTION_getAccountStatusV2 = IBinder.FIRST_CALL_TRANSACTION + 27;
    static final int TRANSACTION_getTokenInfoForStandalone = IBinder.FIRST_CALL_TRANSACTION + 28;
    static final int TRANSACTION_request = IBinder.FIRST_CALL_TRANSACTION + 29;

    /**
     * Registering this object under DESCRIPTOR is what lets asInterface, given this binder in the
     * same process, find it through queryLocalInterface and skip parceling.
     */
    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Turns a binder from a service connection into a callable interface. A null binder yields
     * null; a binder whose local interface matches is returned as the same object, so calls run
     * directly on the caller's thread with arguments passed by reference; any other binder is
     * wrapped in a new Proxy on each call, so two calls give two proxies over one binder.
     */
    public static GNAccountInterface asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      // The instanceof test keeps a local object of another type, registered under the same
      // descriptor, from being cast and failing with ClassCastException.
      if ((localInterface != null) && ((localInterface instanceof GNAccountInterface)))
        return (GNAccountInterface)localInterface;
      return new Proxy(binder);
    }

    /**
     * The stub is its own binder, so asBinder returns this; Proxy returns the remote binder
     * instead.
     */
    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Dispatches one incoming call by its code. A handled code returns true, telling the binder
     * framework the call was consumed. writeNoException runs only after the implementation
     * returns, so a call that throws never writes the success header here.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      // Descriptor query from the framework: it carries no interface token, so the reply is
      // written without enforceInterface.
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_getInfo:
      {
        // enforceInterface reads the token Proxy wrote first and throws SecurityException if it
        // names another interface, before any argument is read; arguments then follow in the exact
        // order Proxy.getInfo wrote them.
        data.enforceInterface(DESCRIPTOR);
        String appId = data.readString();
        String result = getInfo(appId);
        // The reply layout is header, then result; Proxy consumes the header with readException
        // before readString, so swapping these two writes would misparse the reply.
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      case TRANSACTION_getAccountStatus:
      {
        data.enforceInterface(DESCRIPTOR);
        String result = getAccountStatus();
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      case TRANSACTION_getUserId:
      {
        data.enforceInterface(DESCRIPTOR);
        String result = getUserId();
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      case TRANSACTION_getWeiboAccessToken:
      {
        data.enforceInterface(DESCRIPTOR);
        String appId = data.readString();
        String oldAccessToken = data.readString();
        String result = getWeiboAccessToken(appId, oldAccessToken);
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      case TRANSACTION_logoutGioneeAccount:
      {
        data.enforceInterface(DESCRIPTOR);
        // Calls with no result write only the header; the caller still waits for it and learns of
        // failures through readException.
        logoutGioneeAccount();
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_hasAccountInfo:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = hasAccountInfo();
        reply.writeNoException();
        // Booleans travel as an int, 1 for true and 0 for false; Proxy treats any nonzero value as
        // true.
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_dataStatistics:
      {
        data.enforceInterface(DESCRIPTOR);
        String text = data.readString();
        dataStatistics(text);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_getBaiduPcsToken:
      {
        data.enforceInterface(DESCRIPTOR);
        String appId = data.readString();
        String accessToken = data.readString();
        String result = getBaiduPcsToken(appId, accessToken);
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      case TRANSACTION_preOneKeyRegister:
      {
        data.enforceInterface(DESCRIPTOR);
        // simId is a plain int with no presence flag, so unlike the object arguments it can never
        // arrive as null.
        int simId = data.readInt();
        String result = preOneKeyRegister(simId);
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      case TRANSACTION_getOneKeyRegisterResult:
      {
        data.enforceInterface(DESCRIPTOR);
        String session = data.readString();
        String activityName = data.readString();
        getOneKeyRegisterResult(session, activityName);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_getUserLevel:
      {
        data.enforceInterface(DESCRIPTOR);
        int result = getUserLevel();
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case TRANSACTION_getProfileInfo:
      {
        data.enforceInterface(DESCRIPTOR);
        String appid = data.readString();
        String uid = data.readString();
        String result = getProfileInfo(appid, uid);
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      case TRANSACTION_setProfileInfo:
      {
        // Fifteen values are read back in the order Proxy.setProfileInfo wrote them: six strings,
        // the int gnd, then eight strings. A parcel carries no field names, so moving one read or
        // one write shifts every later value into the wrong parameter.
        data.enforceInterface(DESCRIPTOR);
        String appid = data.readString();
        String uid = data.readString();
        String fim = data.readString();
        String fam = data.readString();
        String rem = data.readString();
        String nim = data.readString();
        int gnd = data.readInt();
        String bid = data.readString();
        String csl = data.readString();
        String phm = data.readString();
        String qq = data.readString();
        String adr = data.readString();
        String loc = data.readString();
        String job = data.readString();
        String edu = data.readString();
        boolean result = setProfileInfo(appid, uid, fim, fam, rem, nim, gnd, bid, csl, phm, qq, adr, loc, job, edu);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_getTokenInfo:
      {
        data.enforceInterface(DESCRIPTOR);
        String appId = data.readString();
        String uid = data.readString();
        String result = getTokenInfo(appId, uid);
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      case TRANSACTION_getCurrentPortrait:
      {
        data.enforceInterface(DESCRIPTOR);
        Bitmap result = getCurrentPortrait();
        reply.writeNoException();
        // A nullable Bitmap is sent as a presence flag: 1 followed by the bitmap's own parcel
        // form, or 0 alone for null. Proxy reads the flag first and calls Bitmap.CREATOR only when
        // it is nonzero; the 0 passed to writeToParcel is the default parcelable flags value.
        if (result != null) {
          reply.writeInt(1);
          result.writeToParcel(reply, 0);
        } else {
          reply.writeInt(0);
        }
        return true;
      }
      case TRANSACTION_getCurrentPortrait2:
      {
        data.enforceInterface(DESCRIPTOR);
        Bitmap result = getCurrentPortrait2();
        reply.writeNoException();
        // Same flag-then-bitmap encoding as getCurrentPortrait; the two cases differ only in their
        // code and in which implementation method they call.
        if (result != null) {
          reply.writeInt(1);
          result.writeToParcel(reply, 0);
        } else {
          reply.writeInt(0);
        }
        return true;
      }
      case TRANSACTION_getLastAppidTokenInfo:
      {
        data.enforceInterface(DESCRIPTOR);
        String appId = data.readString();
        String result = getLastAppidTokenInfo(appId);
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      case TRANSACTION_getLastAppidToken:
      {
        data.enforceInterface(DESCRIPTOR);
        String loginAppId = data.readString();
        String appId = data.readString();
        String result = getLastAppidToken(loginAppId, appId);
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      case TRANSACTION_getLoginedPhoneNumbers:
      {
        data.enforceInterface(DESCRIPTOR);
        List<String> result = getLoginedPhoneNumbers();
        reply.writeNoException();
        // writeStringList writes a length and then each string; a null list goes out as length -1,
        // and the caller's createStringArrayList turns that back into null rather than an empty
        // list.
        reply.writeStringList(result);
        return true;
      }
      case TRANSACTION_getLastLoginedInfo:
      {
        data.enforceInterface(DESCRIPTOR);
        Map result = getLastLoginedInfo();
        reply.writeNoException();
        // writeMap writes the map untyped, entry by entry through writeValue, so every key and
        // value must be a type Parcel can marshal, or a RuntimeException is thrown while writing.
        // The caller rebuilds it as a HashMap.
        reply.writeMap(result);
        return true;
      }
      case TRANSACTION_getBIInfo:
      {
        data.enforceInterface(DESCRIPTOR);
        String appId = data.readString();
        Map result = getBIInfo(appId);
        reply.writeNoException();
        // Same untyped map encoding as getLastLoginedInfo, this time for the appId read from the
        // request.
        reply.writeMap(result);
        return true;
      }
      case TRANSACTION_isAccountLoginByAppid:
      {
        data.enforceInterface(DESCRIPTOR);
        String appId = data.readString();
        boolean result = isAccountLoginByAppid(appId);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_callAccountLoginPt:
      {
        data.enforceInterface(DESCRIPTOR);
        String appId = data.readString();
        String tn = data.readString();
        String pt = data.readString();
        boolean result = callAccountLoginPt(appId, tn, pt);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_loginAccountPt:
      {
        data.enforceInterface(DESCRIPTOR);
        String appId = data.readString();
        String tn = data.readString();
        String pt = data.readString();
        String vid = data.readString();
        String vty = data.readString();
        String vtx = data.readString();
        int result = loginAccountPt(appId, tn, pt, vid, vty, vtx);
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case TRANSACTION_verify:
      {
        data.enforceInterface(DESCRIPTOR);
        String u = data.readString();
        String pt = data.readString();
        int result = verify(u, pt);
        reply.writeNoException();
        reply.writeInt(result);
        return true;
      }
      case TRANSACTION_callAccountLogin:
      {
        data.enforceInterface(DESCRIPTOR);
        String appId = data.readString();
        String u = data.readString();
        String pk = data.readString();
        boolean result = callAccountLogin(appId, u, pk);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_syncMainAccount:
      {
        data.enforceInterface(DESCRIPTOR);
        String appId = data.readString();
        boolean result = syncMainAccount(appId);
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_getAccountStatusV2:
      {
        data.enforceInterface(DESCRIPTOR);
        String result = getAccountStatusV2();
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      case TRANSACTION_getTokenInfoForStandalone:
      {
        data.enforceInterface(DESCRIPTOR);
        String packageName = data.readString();
        String appId = data.readString();
        String result = getTokenInfoForStandalone(packageName, appId);
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      case TRANSACTION_request:
      {
        data.enforceInterface(DESCRIPTOR);
        int taskId = data.readInt();
        String jsonStr = data.readString();
        // request is the one call that takes a Bitmap in; it mirrors the reply encoding by reading
        // the int flag and building the bitmap only when the flag is nonzero, so a null bitmap
        // from the caller arrives here as null.
        Bitmap bitmap = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
        String result = request(taskId, jsonStr, bitmap);
        reply.writeNoException();
        reply.writeString(result);
        return true;
      }
      default:
        // Codes not matched above, including the framework's own, fall to Binder.onTransact, which
        // decides whether they are handled.
        return super.onTransact(code, data, reply, flags);
      }
    }

    /**
     * Calling end used when the service lives in another process. It holds no state besides the
     * binder, and its methods marshal, send and unmarshal without caching anything between calls.
     */
    private static class Proxy implements GNAccountInterface
    {
      /**
       * The remote binder that every call is sent through; set once in the constructor.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        mRemote = remote;
      }

      /**
       * Returns the wrapped remote binder, not the proxy itself, so the binder can be passed on or
       * compared with the one the service handed out.
       */
      public IBinder asBinder()
      {
        return mRemote;
      }

      /**
       * Pattern shared by every Proxy method: take a request and a reply parcel from the pool,
       * write the token and arguments, transact, check for a remote exception, read the result,
       * and recycle both parcels in finally so they return to the pool even when transact or
       * readException throws. In that case result is never assigned and the exception propagates
       * instead of a return.
       */
      public String getInfo(String appId) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appId);
          // Flags 0 make this a two-way call: the thread blocks until the service has run getInfo
          // and filled reply. A remote process that has died surfaces here as a RemoteException.
          mRemote.transact(Stub.TRANSACTION_getInfo, data, reply, 0);
          // readException reads the header onTransact wrote first; if the service reported an
          // exception it is rethrown here, otherwise reading continues at the result.
          reply.readException();
          result = reply.readString();
        } finally {
          // The string has already been read out of reply, so both parcels can go back to the
          // pool; neither may be touched after recycle.
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public String getAccountStatus() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getAccountStatus, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public String getUserId() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getUserId, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public String getWeiboAccessToken(String appId, String oldAccessToken) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appId);
          data.writeString(oldAccessToken);
          mRemote.transact(Stub.TRANSACTION_getWeiboAccessToken, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public void logoutGioneeAccount() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_logoutGioneeAccount, data, reply, 0);
          // No result follows, but readException is still called so that a failure reported by the
          // service reaches the caller instead of passing silently.
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean hasAccountInfo() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_hasAccountInfo, data, reply, 0);
          reply.readException();
          // Reads back the 1/0 int the stub wrote; any nonzero value counts as true.
          result = reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public void dataStatistics(String text) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(text);
          mRemote.transact(Stub.TRANSACTION_dataStatistics, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getBaiduPcsToken(String appId, String accessToken) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appId);
          data.writeString(accessToken);
          mRemote.transact(Stub.TRANSACTION_getBaiduPcsToken, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public String preOneKeyRegister(int simId) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // The int is written directly, with no flag, and the stub reads it with readInt at the
          // same position.
          data.writeInt(simId);
          mRemote.transact(Stub.TRANSACTION_preOneKeyRegister, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public void getOneKeyRegisterResult(String session, String activityName) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(session);
          data.writeString(activityName);
          mRemote.transact(Stub.TRANSACTION_getOneKeyRegisterResult, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public int getUserLevel() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getUserLevel, data, reply, 0);
          reply.readException();
          // The raw int written by the stub is returned as is; neither end checks its range.
          result = reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public String getProfileInfo(String appid, String uid) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appid);
          data.writeString(uid);
          mRemote.transact(Stub.TRANSACTION_getProfileInfo, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Writes the fifteen arguments in the same order the stub's setProfileInfo case reads them;
       * gnd is the only int among them, seventh in line.
       */
      public boolean setProfileInfo(String appid, String uid, String fim, String fam, String rem, String nim, int gnd, String bid, String csl, String phm, String qq, String adr, String loc, String job, String edu) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appid);
          data.writeString(uid);
          data.writeString(fim);
          data.writeString(fam);
          data.writeString(rem);
          data.writeString(nim);
          data.writeInt(gnd);
          data.writeString(bid);
          data.writeString(csl);
          data.writeString(phm);
          data.writeString(qq);
          data.writeString(adr);
          data.writeString(loc);
          data.writeString(job);
          data.writeString(edu);
          mRemote.transact(Stub.TRANSACTION_setProfileInfo, data, reply, 0);
          reply.readException();
          result = reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public String getTokenInfo(String appId, String uid) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appId);
          data.writeString(uid);
          mRemote.transact(Stub.TRANSACTION_getTokenInfo, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public Bitmap getCurrentPortrait() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Bitmap result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getCurrentPortrait, data, reply, 0);
          reply.readException();
          // Mirrors the stub: a flag int, then the bitmap only when the flag is nonzero, so a null
          // portrait on the service side comes back here as null.
          result = reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public Bitmap getCurrentPortrait2() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Bitmap result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getCurrentPortrait2, data, reply, 0);
          reply.readException();
          result = reply.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(reply) : null;
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public String getLastAppidTokenInfo(String appId) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appId);
          mRemote.transact(Stub.TRANSACTION_getLastAppidTokenInfo, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public String getLastAppidToken(String loginAppId, String appId) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(loginAppId);
          data.writeString(appId);
          mRemote.transact(Stub.TRANSACTION_getLastAppidToken, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public List<String> getLoginedPhoneNumbers() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List<String> result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getLoginedPhoneNumbers, data, reply, 0);
          reply.readException();
          // createStringArrayList builds a new ArrayList from the reply, or returns null when the
          // service sent a null list.
          result = reply.createStringArrayList();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public Map getLastLoginedInfo() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Map result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getLastLoginedInfo, data, reply, 0);
          reply.readException();
          // readHashMap needs a class loader to rebuild values of custom Parcelable or
          // Serializable types, and Stub's own loader is used. The map comes back raw, so callers
          // cast keys and values themselves.
          result = reply.readHashMap(Stub.class.getClassLoader());
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public Map getBIInfo(String appId) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Map result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appId);
          mRemote.transact(Stub.TRANSACTION_getBIInfo, data, reply, 0);
          reply.readException();
          result = reply.readHashMap(Stub.class.getClassLoader());
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public boolean isAccountLoginByAppid(String appId) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appId);
          mRemote.transact(Stub.TRANSACTION_isAccountLoginByAppid, data, reply, 0);
          reply.readException();
          result = reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public boolean callAccountLoginPt(String appId, String tn, String pt) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appId);
          data.writeString(tn);
          data.writeString(pt);
          mRemote.transact(Stub.TRANSACTION_callAccountLoginPt, data, reply, 0);
          reply.readException();
          result = reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public int loginAccountPt(String appId, String tn, String pt, String vid, String vty, String vtx) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appId);
          data.writeString(tn);
          data.writeString(pt);
          data.writeString(vid);
          data.writeString(vty);
          data.writeString(vtx);
          mRemote.transact(Stub.TRANSACTION_loginAccountPt, data, reply, 0);
          reply.readException();
          result = reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public int verify(String u, String pt) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(u);
          data.writeString(pt);
          mRemote.transact(Stub.TRANSACTION_verify, data, reply, 0);
          reply.readException();
          result = reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public boolean callAccountLogin(String appId, String u, String pk) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appId);
          data.writeString(u);
          data.writeString(pk);
          mRemote.transact(Stub.TRANSACTION_callAccountLogin, data, reply, 0);
          reply.readException();
          result = reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public boolean syncMainAccount(String appId) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(appId);
          mRemote.transact(Stub.TRANSACTION_syncMainAccount, data, reply, 0);
          reply.readException();
          result = reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public String getAccountStatusV2() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getAccountStatusV2, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * packageName is written before appId, and the stub's getTokenInfoForStandalone case reads
       * them in that order.
       */
      public String getTokenInfoForStandalone(String packageName, String appId) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(packageName);
          data.writeString(appId);
          mRemote.transact(Stub.TRANSACTION_getTokenInfoForStandalone, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      public String request(int taskId, String jsonStr, Bitmap bitmap) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(taskId);
          data.writeString(jsonStr);
          // The optional bitmap argument gets the same 1/0 presence flag the stub reads before
          // calling Bitmap.CREATOR; writing the bitmap without the flag would make the stub take
          // its first int as the flag.
          if (bitmap != null) {
            data.writeInt(1);
            bitmap.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // request uses the last code, FIRST_CALL_TRANSACTION + 29. Carrying a bitmap can make
          // this request parcel large, and a binder transaction past the platform's size limit
          // makes transact throw a RemoteException.
          mRemote.transact(Stub.TRANSACTION_request, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }
    }
  }

  /**
   * Declaration order here matches the transaction code order in Stub. A service implements these
   * in its Stub subclass, and any of them can throw RemoteException when called through a Proxy.
   */
  public String getInfo(String appId) throws RemoteException;

  public String getAccountStatus() throws RemoteException;

  public String getUserId() throws RemoteException;

  public String getWeiboAccessToken(String appId, String oldAccessToken) throws RemoteException;

  /**
   * A void call still waits for the reply, since no one-way flag is passed to transact.
   */
  public void logoutGioneeAccount() throws RemoteException;

  public boolean hasAccountInfo() throws RemoteException;

  public void dataStatistics(String text) throws RemoteException;

  public String getBaiduPcsToken(String appId, String accessToken) throws RemoteException;

  /**
   * The String result is whatever the service wrote with writeString, and readString gives null
   * back when the service returned null.
   */
  public String preOneKeyRegister(int simId) throws RemoteException;

  /**
   * Returns nothing to the caller over this interface; the reply holds only the exception header.
   */
  public void getOneKeyRegisterResult(String session, String activityName) throws RemoteException;

  public int getUserLevel() throws RemoteException;

  public String getProfileInfo(String appid, String uid) throws RemoteException;

  /**
   * Fifteen parameters whose order is part of the wire format; reordering them here without
   * changing both Stub and Proxy breaks the call.
   */
  public boolean setProfileInfo(String appid, String uid, String fim, String fam, String rem, String nim, int gnd, String bid, String csl, String phm, String qq, String adr, String loc, String job, String edu) throws RemoteException;

  public String getTokenInfo(String appId, String uid) throws RemoteException;

  /**
   * May return null; the presence flag carries null across the process boundary.
   */
  public Bitmap getCurrentPortrait() throws RemoteException;

  public Bitmap getCurrentPortrait2() throws RemoteException;

  public String getLastAppidTokenInfo(String appId) throws RemoteException;

  public String getLastAppidToken(String loginAppId, String appId) throws RemoteException;

  /**
   * May return null when the service returns null, through the -1 length encoding.
   */
  public List<String> getLoginedPhoneNumbers() throws RemoteException;

  /**
   * Raw Map typed only as Map; its contents are whatever the service put in, limited to types
   * Parcel can marshal.
   */
  public Map getLastLoginedInfo() throws RemoteException;

  public Map getBIInfo(String appId) throws RemoteException;

  public boolean isAccountLoginByAppid(String appId) throws RemoteException;

  public boolean callAccountLoginPt(String appId, String tn, String pt) throws RemoteException;

  public int loginAccountPt(String appId, String tn, String pt, String vid, String vty, String vtx) throws RemoteException;

  public int verify(String u, String pt) throws RemoteException;

  public boolean callAccountLogin(String appId, String u, String pk) throws RemoteException;

  public boolean syncMainAccount(String appId) throws RemoteException;

  public String getAccountStatusV2() throws RemoteException;

  public String getTokenInfoForStandalone(String packageName, String appId) throws RemoteException;

  /**
   * bitmap may be null and is sent with a presence flag; taskId and jsonStr pass through
   * unchanged, and the String result is read back as the service wrote it.
   */
  public String request(int taskId, String jsonStr, Bitmap bitmap) throws RemoteException;
}
