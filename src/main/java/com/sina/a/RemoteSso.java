/*
 * Defines a Binder interface with two string-returning calls, getFirst and getSecond, usable
 * within one process or across processes. A service subclasses Stub and implements both methods,
 * and Stub.onTransact unpacks each incoming transaction by its code and writes the result into the
 * reply parcel. A client passes the IBinder it receives to asInterface, which yields either the
 * local Stub itself or a Proxy that packs each call into a parcel, sends it with transact and
 * reads back the string. Both sides must agree on the descriptor string and on the codes 1 and 2.
 */
package com.sina.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public  abstract interface RemoteSso extends IInterface
{
    public abstract String getFirst() throws RemoteException;

    public abstract String getSecond()
            throws RemoteException;

    public  abstract  class Stub extends Binder
            implements RemoteSso
    {
        private static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";
        /**
         * Transaction codes for getFirst and getSecond; the cases in onTransact and the Proxy's
         * transact calls use the literals 1 and 2, so these must stay in step with them.
         */
        static final int TRANSACTION_getFirst = 1;
        static final int TRANSACTION_getSecond = 2;

        public Stub()
        {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it when the caller is in the same process.
            attachInterface(this, "com.sina.sso.RemoteSSO");
        }

        /**
         * Returns null for a null binder, the local implementation when the binder lives in this
         * process, and otherwise a new Proxy wrapping it.
         */
        public static RemoteSso asInterface(IBinder binder)
        {
            RemoteSso result;
            if (binder == null)
                result = null;
            else
            {
                IInterface iInterface = binder.queryLocalInterface("com.sina.sso.RemoteSSO");
                if ((iInterface != null) && ((iInterface instanceof RemoteSso)))
                    result = (RemoteSso) iInterface;
                else
                    result = new Proxy(binder);
            }
            return result;
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            boolean handled = true;
            switch (code)
            {
                default:
                    // Unknown codes go to Binder's own handling, and its result becomes the return
                    // value.
                    handled = super.onTransact(code, data, reply, flags);
                    break;
                // interface descriptor query
                case 1598968902:
                    reply.writeString("com.sina.sso.RemoteSSO");
                    break;
                // enforceInterface checks the token the Proxy wrote with writeInterfaceToken
                // before the call runs; writeNoException must come before the string so that the
                // Proxy's readException consumes the status first.
                case 1:
                {
                    data.enforceInterface("com.sina.sso.RemoteSSO");
                    String first = getFirst();
                    reply.writeNoException();
                    reply.writeString(first);
                    break;
                }
                case 2:
                {
                    data.enforceInterface("com.sina.sso.RemoteSSO");
                    String second = getSecond();
                    reply.writeNoException();
                    reply.writeString(second);
                    break;
                }
            }
            return handled;
        }

        private static class Proxy
                implements RemoteSso
        {
            private IBinder remote;

            Proxy(IBinder binder)
            {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder()
            {
                return this.remote;
            }

            @Override
            public String getFirst()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.sina.sso.RemoteSSO");
                    // Flags 0 makes this a blocking two-way call, so the reply is filled by the
                    // time transact returns.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the Stub side reported before the string is read,
                    // keeping the read order the same as the write order in onTransact.
                    reply.readException();
                    String str = reply.readString();
                    return str;
                }
                finally
                {
                    // Both parcels came from Parcel.obtain and go back to the pool here, whether
                    // the call succeeds or throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor()
            {
                return "com.sina.sso.RemoteSSO";
            }

            @Override
            public String getSecond()
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.sina.sso.RemoteSSO");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    String str = reply.readString();
                    return str;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
