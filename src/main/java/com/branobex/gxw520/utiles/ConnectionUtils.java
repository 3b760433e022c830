/*
 * Answers whether the device has an active network it can use, and whether that network is Wi-Fi
 * or mobile data, all through ConnectivityManager.getActiveNetworkInfo. isWIFI and isMobile first
 * call isConnected, so each returns false when no network is active or the active one is not
 * available.
 */
package com.branobex.gxw520.utiles;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils {
    public static boolean isWIFI(Context mConntext){
        if(ConnectionUtils.isConnected(mConntext.getApplicationContext())){
            ConnectivityManager cm=(ConnectivityManager) mConntext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            int type = info.getType();
            // Only the active network's type is compared, so with both radios on the answer
            // reflects whichever network is currently the default.
            if(ConnectivityManager.TYPE_WIFI==type){
                return true;
            }
        }
        return false;
    }

    public static boolean isMobile(Context mConntext){
        if(ConnectionUtils.isConnected(mConntext.getApplicationContext())){
            ConnectivityManager cm=(ConnectivityManager) mConntext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            int type = info.getType();
            if(ConnectivityManager.TYPE_MOBILE==type){
                return true;
            }
        }
        return false;
    }

    public static boolean isConnected(Context mConntext){
        ConnectivityManager cm=(ConnectivityManager) mConntext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected; otherwise the
        // answer is isAvailable().
        return info==null?false:info.isAvailable();
    }
}
