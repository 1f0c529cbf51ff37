package com.ew.intl.google;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.ew.intl.util.LogUtils;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Utility class for Google Play Services.
 */
public class GoogleUtils {

    private static final String TAG = LogUtils.makeLogTag("GoogleUtils");

    public static AdIdInfo getAdId(Context ctx) {
        if (ctx == null) {
            Log.w(TAG, "getAdId: context is null");
            return new AdIdInfo("", true);
        }

        if (isGmsAvailable()) {
            Log.d(TAG, "getAdId from gms");
            return AdIdFetcher.fetchAdIdInfo(ctx);
        }

        Log.d(TAG, "getAdId from reflection");
        return getAdIdSafe(ctx);
    }

    /**
     * Same as {@link #getAdIdFromPlayService(Context)}, but returns an empty, limited result on failure.
     */
    public static AdIdInfo getAdIdSafe(Context context) {
        try {
            return getAdIdFromPlayService(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new AdIdInfo("", true);
    }

    /**
     * Reads the advertising ID by binding the Play services identifier service directly.
     * Must not be called on the main thread.
     */
    public static AdIdInfo getAdIdFromPlayService(Context context) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Must not be called from the main thread
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        // Will throw a NameNotFoundException if not installed
        context.getPackageManager().getPackageInfo("com.android.vending", 0);

        // Connect to the service
        PlayServiceConnection connection = new PlayServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");

        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                AdvertisingInterface adInterface = new AdvertisingInterface(connection.takeBinder());
                return new AdIdInfo(adInterface.getAdvertisingId(), adInterface.isAdTrackingLimited(true));
            } catch (Exception exception) {
                throw exception;
            } finally {
                context.unbindService(connection);
            }
        } else {
            throw new IOException("Google Play connection failed");
        }
    }

    /**
     * Returns whether the Play services ads identifier library is on the classpath.
     */
    private static boolean isGmsAvailable() {
        try {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        } catch (ClassNotFoundException e) {
            // The class is not available now
            return false;
        }
        return true;
    }


    /**
     * Advertising ID and limit-ad-tracking flag.
     */
    public final static class AdIdInfo {
        private final String adId;
        private final boolean limitAdTracking;

        AdIdInfo(String adId, boolean limitAdTracking) {
            this.adId = adId;
            this.limitAdTracking = limitAdTracking;
        }

        /**
         * The advertising ID.
         */
        public String getId() {
            return adId;
        }

        /**
         * Whether the user has limit ad tracking enabled.
         */
        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }


    private static final class PlayServiceConnection implements ServiceConnection {
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
        boolean connected = false;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        /**
         * @throws IllegalStateException if this is called more than once.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (this.connected) {
                throw new IllegalStateException();
            }
            this.connected = true;
            return this.binderQueue.take();
        }
    }

    private final static class AdvertisingInterface implements IInterface {
        private IBinder remote;

        public AdvertisingInterface(IBinder pendingService) {
            this.remote = pendingService;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        /**
         * Calls transaction 1 of the identifier service and returns the advertising ID.
         */
        public String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * Calls transaction 2 of the identifier service and returns the limit-ad-tracking flag.
         */
        public boolean isAdTrackingLimited(boolean flag) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(flag ? 1 : 0);
                this.remote.transact(2, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

}
