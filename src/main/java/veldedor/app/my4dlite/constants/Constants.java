/*
 * Holds the result-feed address and the nine reminder codes shared by Alarms, AlarmReceiver and
 * AlarmNotifications.
 */
package veldedor.app.my4dlite.constants;

public class Constants {


	/******************************************************************************************
	 ****************************** MY4D PRODUCT TESTING ONLY ********************************
	 ******************************************************************************************/
	// FOR TESTING
	public static final String URL="http://results.example/json/Mv4dJsonlite.php?m=resultnew&md5=YOUR_MD5_KEY&lang=1&appid=YOUR_APP_ID&phoneid=123456789";
	

	/******************************************************************************************
	 ********************************* ALARM SETTINGS ***************************************
	 ******************************************************************************************/
	public static final int WEDNESDAY_REMINDER_MORNING = 31;
	/**
	 * The tens digit groups the three codes of one day and the units digit gives the stage: 1
	 * morning, 2 result, 3 after. For example, 62 is Saturday's result reminder.
	 */
	public static final int WEDNESDAY_REMINDER_RESULT = 32;
	public static final int WEDNESDAY_REMINDER_AFTER = 33;
	/**
	 * Codes must stay distinct and non-zero. Each one is a PendingIntent request code, and 0
	 * selects the generic message in AlarmNotifications.
	 */
	public static final int SATURDAY_REMINDER_MORNING = 61;
	public static final int SATURDAY_REMINDER_RESULT = 62;
	public static final int SATURDAY_REMINDER_AFTER = 63;
	public static final int SUNDAY_REMINDER_MORNING = 71;
	public static final int SUNDAY_REMINDER_RESULT = 72;
	public static final int SUNDAY_REMINDER_AFTER = 73;
	
	
}
