/*
 * Static helpers that turn millisecond or minute durations, and clock times, into short display
 * strings.
 */
package com.landalin.utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class Time {
	
	// format milliseconds as minutes & seconds
	public static String getStrTime(long time){
		// Minutes do not wrap at an hour: 3,725,000 ms gives 62 minutes and 5 seconds, shown as
		// 62:05.
		long minutes = time / 1000 / 60;
		long seconds = time / 1000;
		seconds %= 60;
		String strTime = String.format("%02d:%02d", minutes, seconds);
		return strTime;
	}
	
	// format minutes & seconds
	public static String getStrTime(int minutes, int seconds){
		
		seconds %= 60;
		String strTime = String.format("%02d:%02d", minutes, seconds);
		return strTime;
	}
	
	public static String getHMTime(long time){
		long hours = time / 60;
		long minuties = time - hours * 3600 / 60;
		String strTime = String.format("%d:%02d", hours, minuties);
		return strTime;
	}
	
	public static String getHoursMinuties(long time) {
		
		// Hours do not wrap at a day, so 90,000,000 ms becomes 25:00.
		long hours = time / 1000 / 60 / 60;
		long minuties = time / 1000 / 60;
		minuties %= 60;
		String strTime = String.format("%d:%02d", hours, minuties);
		return strTime;
	}
	
	public static String getCurrentTime(){
		Calendar cal = Calendar.getInstance(); 
		long hours = cal.get(Calendar.HOUR_OF_DAY);
		long minuties = cal.get(Calendar.MINUTE);
		// Hours come from the device's 24-hour clock and are not zero-padded, for example 9:05.
		String strTime = String.format("%d:%02d", hours, minuties);
		return strTime;
	}
	
	public static String getTime(long time){
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		SimpleDateFormat serverFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
		return serverFormat.format(c.getTime());
	}
	
	// convert the 24 time format to 12
	public static String getTime12(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		// Locale.US keeps the AM/PM marker in English whatever the device locale is.
		SimpleDateFormat formatDate = new SimpleDateFormat("hh:mm a", Locale.US);
		String time12 = formatDate.format(cal.getTime());
		return time12;
	}
}
