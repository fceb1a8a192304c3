/*
 * Forwards the alarmCode extra of each fired alarm broadcast to AlarmNotifications, which builds
 * the notification in a service instead of in this receiver.
 */
package veldedor.app.my4dlite.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, AlarmNotifications.class);
		service.putExtra("alarmCode", intent.getExtras().getInt("alarmCode"));
		context.startService(service);
	}

}
