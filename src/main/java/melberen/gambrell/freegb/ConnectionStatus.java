package melberen.gambrell.freegb;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Returns "go" when the device is connected and, if the "iw" setting is "A", on Wi-Fi; otherwise "stop".
class ConnectionStatus {

	static String checkConnectionState(Context context) {
		boolean connected;
		boolean wifiOk = true;
		String stateCode = "go";
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			connected = info != null && info.isConnected();
			String wifiOnly = context.getSharedPreferences("Colors", Context.MODE_PRIVATE)
					.getString("iw", "A");
			try {
				if (wifiOnly.equals("A")) {
					// With no active network, info is null and getType throws. The inner catch
					// keeps wifiOk true, but connected is already false, so the result is still
					// "stop".
					wifiOk = info.getType() == ConnectivityManager.TYPE_WIFI;
				}
			} catch (Exception exception) {
				// the Wi-Fi result stays as it was
			}
		} catch (Exception exception) {
			connected = false;
			stateCode = "stop";
		}
		if (!connected || !wifiOk) {
			stateCode = "stop";
		}
		// The result is only ever "go" or "stop".
		return stateCode.equals("go") ? stateCode : "stop";
	}
}
