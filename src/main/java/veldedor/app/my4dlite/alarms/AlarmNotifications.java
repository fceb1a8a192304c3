/*
 * Turns an alarm code into a status-bar notification that opens MainActivity when tapped.
 * onHandleIntent stores the code in alarmCode and picks one of four fixed messages;
 * generateNotification then reads that field as the PendingIntent request code, so it must be set
 * first.
 */
package veldedor.app.my4dlite.alarms;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import veldedor.app.my4dlite.MainActivity;
import veldedor.app.my4dlite.R;
import veldedor.app.my4dlite.constants.Constants;

public class AlarmNotifications extends IntentService { 
	private Bundle bundle;
	private NotificationManager mManager;
	private int alarmCode = 0;
	
	public AlarmNotifications() {
		super("AlarmNotifications");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		bundle = intent.getExtras();
		
		// With no extras, bundle is null and getInt throws; with extras but no key, getInt returns
		// 0. Both cases reach case 0.
		try{
			alarmCode = bundle.getInt("alarmCode");
		} catch(NullPointerException e) { // no extras: fall back to the generic notification
			alarmCode = 0;
		}
		
		// A code outside these cases, such as 34, posts nothing.
		switch(alarmCode) {
		case Constants.WEDNESDAY_REMINDER_MORNING:
		case Constants.SATURDAY_REMINDER_MORNING:
		case Constants.SUNDAY_REMINDER_MORNING:
			generateNotification("My4D", "BUY 4D ALREADY? RESULTS @ 7PM TONIGHT!");
			break;
		case Constants.WEDNESDAY_REMINDER_RESULT:
		case Constants.SATURDAY_REMINDER_RESULT:
		case Constants.SUNDAY_REMINDER_RESULT:
			generateNotification("My4D", "4D NEW RESULTS! CHECK TO WIN 4D!");
			break;
		case Constants.WEDNESDAY_REMINDER_AFTER:
		case Constants.SATURDAY_REMINDER_AFTER:
		case Constants.SUNDAY_REMINDER_AFTER:
			generateNotification("My4D", "HAVE YOU CHECK 4D RESULT?");
			break;
			
		case 0:
			generateNotification("My4D", "MY4D LITE CHECK TO WIN!");
		}
	}

	private void generateNotification(String title, String desc) {
		mManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		Intent mainIntent = new Intent(this, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings back a running MainActivity instead of stacking
		// another.
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// the alarm code is used as the request code
		PendingIntent pendingIntent = PendingIntent.getActivity(this
				.getApplicationContext(), alarmCode, mainIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		Notification note = new Notification(R.drawable.ic_launcher, desc,
				System.currentTimeMillis());
		note.setLatestEventInfo(getApplicationContext(), title, desc, pendingIntent);
		// Tapping dismisses it through AUTO_CANCEL, while NO_CLEAR keeps it through a clear-all.
		note.flags |= Notification.FLAG_AUTO_CANCEL
				| Notification.FLAG_NO_CLEAR;
		note.defaults = Notification.DEFAULT_ALL;
		// Every post uses id 0, so a new reminder replaces one still showing.
		mManager.notify(0, note);
	}

}
