/*
 * Checks the app's jobs end to end under Robolectric, with MainActivity's real fetch reaching a
 * local ResultsFeed. Before each test, a generated draw is written to a temporary file and served
 * by that feed, which the JVM's HTTP proxy setting points at. Tests launch the activity through
 * Launch.launch, which runs the background fetch and idles the main looper. They then read views,
 * the toast, AlarmManager's scheduled alarms or posted notifications. The reminder tests fire a
 * scheduled PendingIntent and follow it through AlarmReceiver to the AlarmNotifications service
 * and its notification.
 */
package veldedor.app.my4dlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import com.google.gson.JsonObject;

import feed.ResultsFeed;
import veldedor.app.my4dlite.alarms.AlarmNotifications;
import veldedor.app.my4dlite.alarms.AlarmReceiver;
import veldedor.app.my4dlite.constants.Constants;
import veldedor.app.my4dlite.models.GeneralModel;

/** The jobs of shared/JOBS.md, each through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Created per test in serveDraw and stopped in stopFeed, so no server outlives its test.
	 */
	private ResultsFeed feed;

	/** Serves one draw whose every text field holds its own name, e.g. pz01 = "pz01". */
	@Before
	public void serveDraw() throws Exception {
		JsonObject draw = new JsonObject();
		// getFields returns public fields only, so only GeneralModel's public String fields get a
		// value.
		for (Field field : GeneralModel.class.getFields()) {
			if (field.getType() == String.class) {
				draw.addProperty(field.getName(), field.getName());
			}
		}
		// Overrides the field-name value, since ResultsFeed parses drawid as a long to pick the
		// newest draw.
		draw.addProperty("drawid", "1");
		File draws = folder.newFile("draws.json");
		// ResultsFeed reads a JSON array; with one element, this draw is the one it serves.
		Files.write(draws.toPath(), ("[" + draw + "]").getBytes(StandardCharsets.UTF_8));
		feed = new ResultsFeed(draws.toPath());
		// Sets JVM-wide proxy properties, so FetchResultTask's HttpURLConnection reaches this
		// server while Constants.URL stays as it is.
		feed.useAsProxy();
	}

	@After
	public void stopFeed() {
		feed.stop();
	}

	/**
	 * Resolves the view id by name at run time, so ids such as "special_" + i can be built in a
	 * loop.
	 */
	private static String text(MainActivity activity, String id) {
		return ((TextView) activity.findViewById(
				activity.getResources().getIdentifier(id, "id", activity.getPackageName()))).getText().toString();
	}

	@Test
	public void showsTheNewestDraw() {
		MainActivity activity = Launch.launch();
		assertEquals("T", activity.getSupportActionBar().getTitle().toString().trim());
		assertEquals("drawdate", text(activity, "draw_date"));
		// With each field holding its own name, this shows the weekday line joins weekday,
		// weekday2 and weekday3 with tabs, upper-casing the first and third.
		assertEquals("WEEKDAY\tweekday2\tWEEKDAY3", text(activity, "draw_weekday"));
		assertEquals("pz01", text(activity, "first_prize"));
		assertEquals("pz02", text(activity, "second_prize"));
		assertEquals("pz03", text(activity, "third_prize"));
		for (int i = 1; i <= 10; i++) {
			assertEquals(String.format("st%02d", i), text(activity, "special_" + i));
			assertEquals(String.format("co%02d", i), text(activity, "consolation_" + i));
		}
	}

	@Test
	public void unreachableFeedShowsAMessageAndNoResults() {
		// Stopping the server first makes the fetch fail, so doInBackground returns null and
		// onPostExecute takes its toast branch.
		feed.stop();
		MainActivity activity = Launch.launch();
		assertEquals(activity.getString(R.string.feed_error), ShadowToast.getTextOfLatestToast());
		// That branch returns before any fragment transaction, so the container holds none.
		assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scratchingClearsTheCoverWhereTheFingerWent() {
		MainActivity activity = Launch.launch();
		ImageView cover = (ImageView) activity.findViewById(R.id.scratch_view);
		ShadowViewGroup scroll = shadowOf((ViewGroup) activity.findViewById(R.id.scrollView));
		// Coordinates are relative to the cover view; the stroke goes from (20,20) to (120,60).
		cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		assertTrue(scroll.getDisallowInterceptTouchEvent());
		cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 120, 60, 0));
		Bitmap shown = ((BitmapDrawable) cover.getDrawable()).getBitmap();
		assertEquals(0, Color.alpha(shown.getPixel(120, 60)));
		// A point beyond the stroke's end stays fully opaque, so clearing follows the finger
		// rather than the whole cover.
		assertEquals(255, Color.alpha(shown.getPixel(220, 110)));
		int[] at = new int[2];
		cover.getLocationOnScreen(at);
		// The cleared point must sit over a prize text, so scratching there reveals a result.
		assertTrue(overAPrize(activity, at[0] + 120, at[1] + 60));
		cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 120, 60, 0));
		assertFalse(scroll.getDisallowInterceptTouchEvent());
	}

	private static boolean overAPrize(MainActivity activity, int x, int y) {
		int[] at = new int[2];
		for (int id : new int[] {R.id.first_prize, R.id.second_prize, R.id.third_prize}) {
			TextView prize = (TextView) activity.findViewById(id);
			prize.getLocationOnScreen(at);
			if (new Rect(at[0], at[1], at[0] + prize.getWidth(), at[1] + prize.getHeight()).contains(x, y)) {
				return true;
			}
		}
		return false;
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	private static int codeOf(PendingIntent operation) {
		return shadowOf(operation).getSavedIntent().getIntExtra("alarmCode", 0);
	}

	@Test
	public void eachStartSchedulesTheNineWeeklyReminders() {
		// Taken before launching, so every trigger can be checked to lie after it.
		long now = System.currentTimeMillis();
		Launch.launch();
		// A second start must replace the alarms, not add to them; the size check below expects
		// nine.
		Launch.launch();
		// Locale.US fixes the day names; each entry pairs an alarm code with its weekday and time,
		// and the set ignores the order the alarms were stored in.
		SimpleDateFormat day = new SimpleDateFormat(" EEE HH:mm", Locale.US);
		Set<String> scheduled = new TreeSet<>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.interval);
			// Matches setWeeklyAlarm: past times move a week ahead, so each first trigger lies
			// within one interval after now.
			assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + alarm.interval);
			assertEquals(AlarmReceiver.class.getName(),
					shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
			scheduled.add(codeOf(alarm.operation) + day.format(alarm.triggerAtTime));
		}
		assertEquals(9, alarms().getScheduledAlarms().size());
		assertEquals(new TreeSet<>(Arrays.asList("31 Wed 10:00", "32 Wed 19:30", "33 Wed 22:00",
				"61 Sat 10:00", "62 Sat 19:30", "63 Sat 22:00", "71 Sun 10:00", "72 Sun 19:30", "73 Sun 22:00")),
				scheduled);
	}

	/** Runs AlarmNotifications on the intent and returns the one notification it posts. */
	private static Notification notificationFor(Intent intent) {
		AlarmNotifications service = Robolectric.buildService(AlarmNotifications.class, intent)
				.create().startCommand(0, 1).get();
		// Idles every looper, since the service may hand its work to a looper other than the main
		// one.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		Notification note = shadowOf(manager).getNotification(0);
		assertEquals("My4D", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		return note;
	}

	@Test
	public void firedReminderPostsItsNotificationThatOpensTheApp() throws Exception {
		MainActivity activity = Launch.launch();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			// Fires only the Saturday result reminder, whose text is checked below.
			if (codeOf(alarm.operation) == Constants.SATURDAY_REMINDER_RESULT) {
				alarm.operation.send();
			}
		}
		// The broadcast is delivered on the main looper, where its receiver starts the service
		// read on the next line.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(AlarmNotifications.class.getName(), started.getComponent().getClassName());
		Notification note = notificationFor(started);
		assertEquals("4D NEW RESULTS! CHECK TO WIN 4D!", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification must start MainActivity, not a service or broadcast.
		assertTrue(shadowOf(note.contentIntent).isActivityIntent());
		assertEquals(MainActivity.class.getName(),
				shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		// An intent without extras gets the generic words.
		assertEquals("MY4D LITE CHECK TO WIN!",
				notificationFor(new Intent()).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
