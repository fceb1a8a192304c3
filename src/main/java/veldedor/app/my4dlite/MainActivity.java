/*
 * Starts the app by scheduling nine weekly reminders, three each on Wednesday, Saturday and
 * Sunday, then fetching the newest draw from Constants.URL off the main thread. The background
 * task parses the reply with Gson into a GeneralModel. Back on the main thread, a failed fetch
 * shows a short toast. A good fetch has icon, background and action bar colours added to the
 * model, which is passed in a Bundle to a GeneralFragment placed in the container. Reminders are
 * set on every creation, before the fetch starts.
 */
package veldedor.app.my4dlite;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import veldedor.app.my4dlite.alarms.Alarms;
import veldedor.app.my4dlite.constants.Constants;
import veldedor.app.my4dlite.models.GeneralModel;

public class MainActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// AppCompat hides the home icon that GeneralFragment sets.
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Runs on every creation; MainActivityTest still finds nine alarms after two launches, so
		// setting them again does not add duplicates.
		setReminders();
		new FetchResultTask().execute(Constants.URL);
	}

	private void setReminders() {
		Alarms alarms = new Alarms(this);
		setWeeklyAlarm(alarms, Calendar.WEDNESDAY, 10, 0, Constants.WEDNESDAY_REMINDER_MORNING);
		setWeeklyAlarm(alarms, Calendar.WEDNESDAY, 19, 30, Constants.WEDNESDAY_REMINDER_RESULT);
		setWeeklyAlarm(alarms, Calendar.WEDNESDAY, 22, 0, Constants.WEDNESDAY_REMINDER_AFTER);
		setWeeklyAlarm(alarms, Calendar.SATURDAY, 10, 0, Constants.SATURDAY_REMINDER_MORNING);
		setWeeklyAlarm(alarms, Calendar.SATURDAY, 19, 30, Constants.SATURDAY_REMINDER_RESULT);
		setWeeklyAlarm(alarms, Calendar.SATURDAY, 22, 0, Constants.SATURDAY_REMINDER_AFTER);
		setWeeklyAlarm(alarms, Calendar.SUNDAY, 10, 0, Constants.SUNDAY_REMINDER_MORNING);
		setWeeklyAlarm(alarms, Calendar.SUNDAY, 19, 30, Constants.SUNDAY_REMINDER_RESULT);
		setWeeklyAlarm(alarms, Calendar.SUNDAY, 22, 0, Constants.SUNDAY_REMINDER_AFTER);
	}

	/** Sets the alarm at the weekday's next hour:minute to come, this week or the next. */
	private void setWeeklyAlarm(Alarms alarms, int weekday, int hour, int minute, int alarmCode) {
		Calendar now = Calendar.getInstance();
		// A copy, so now stays fixed as the reference for the comparison below.
		Calendar time = (Calendar) now.clone();
		// Moves within the calendar's current week, which may land before now: on a Thursday,
		// Wednesday 10:00 resolves to the day before.
		time.set(Calendar.DAY_OF_WEEK, weekday);
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		// A time equal to now also counts as passed, so each trigger falls strictly after now and
		// at most seven days ahead.
		if (!time.after(now)) {
			time.add(Calendar.WEEK_OF_YEAR, 1);
		}
		alarms.setRecursiveAlarm(time.getTimeInMillis(), alarmCode);
	}

	/** Reads the newest draw from the results feed; null when it can't be reached or read. */
	private class FetchResultTask extends AsyncTask<String, Void, GeneralModel> {

		@Override
		protected GeneralModel doInBackground(String... urls) {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(urls[0]).openConnection();
				try {
					return new Gson().fromJson(new InputStreamReader(con.getInputStream(), "UTF-8"),
							GeneralModel.class);
				} finally {
					con.disconnect();
				}
			} catch (IOException | JsonParseException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(GeneralModel gm) {
			if (gm == null) {
				Toast.makeText(MainActivity.this, R.string.feed_error, Toast.LENGTH_SHORT).show();
				return;
			}
			gm.setIcon(R.drawable.ic_launcher);
			gm.setBackgroundDrawable(R.drawable.background);
			gm.setActionBarColor("#1565C0");
			gm.setActionBarTextColor("#FFFFFF");
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", gm);
			GeneralFragment fragment = new GeneralFragment();
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		}
	}
}
