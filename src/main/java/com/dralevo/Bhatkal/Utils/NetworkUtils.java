/*
 * Reports whether the device has an active network that is connected or still connecting.
 */
package com.dralevo.Bhatkal.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isConnected(Context mContext) {
        // A null context yields false instead of a crash. A network that is only connecting
        // already counts as connected.
        if(mContext != null){
            ConnectivityManager cm =(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }
}
