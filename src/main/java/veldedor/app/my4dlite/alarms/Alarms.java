/*
 * Registers one wake-up alarm per code. It first fires at the given wall-clock time in
 * milliseconds and then every seven days (604,800,000 ms).
 */
package veldedor.app.my4dlite.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/*
 * Schedules weekly repeating reminders that are delivered to AlarmReceiver.
 */
public class Alarms {
	private Context context;

	public Alarms(Context context) {
		this.context = context;
	}

	public void setRecursiveAlarm(long triggerAtTime, int alarmCode) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, AlarmReceiver.class);
		i.putExtra("alarmCode", alarmCode);
		// The alarm code is also the request code, so scheduling a code again replaces its earlier
		// alarm instead of adding one.
		PendingIntent pi = PendingIntent.getBroadcast(context, alarmCode, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime,
				AlarmManager.INTERVAL_DAY * 7, pi); // repeat every week

	}

}
