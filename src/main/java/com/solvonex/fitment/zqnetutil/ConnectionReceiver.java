/*
 * Broadcast receiver that, on every broadcast it receives, checks the mobile and Wi-Fi network
 * states and shows a long toast saying the network is disconnected or connected.
 */
package com.solvonex.fitment.zqnetutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectionReceiver extends BroadcastReceiver {

	public ConnectionReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectionManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Reports disconnected only when mobile is missing or down and Wi-Fi is also down; a null
		// mobile entry, as on a device without that network type, counts as down.
		if ((networkInfo == null || !networkInfo.isConnected()) && !wifiInfo.isConnected()) {
			Toast.makeText(context, "网络已断开", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, "网络已连接", Toast.LENGTH_LONG).show();
		}
	}
}
