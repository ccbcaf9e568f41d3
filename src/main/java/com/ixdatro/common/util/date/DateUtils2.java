/*
 * Converts between Calendar or Date values and the "yyyy-MM-dd" (day) and "yyyy-MM-dd HH:mm"
 * (minute) text forms in the default locale. It also compares such strings by parsing them to
 * epoch milliseconds. The comparison and span checks all go through parseDayMillis or
 * parseMinuteMillis, so their inputs must match those patterns. Each method builds its own
 * SimpleDateFormat, so no formatter state is shared between calls or threads.
 */
package com.ixdatro.common.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {


	/**
	 * 取得当前时间
	 */
	public static String formatNow(){
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		String st2 = dateFormat2.format(new Date());

		return st2;
	}

	public static String today(){
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String st2 = dateFormat2.format(new Date());

		return st2;
	}

	/**
	 * A null Calendar is replaced by the current time, so formatMinute(null) gives the same text
	 * as formatNow.
	 */
	public static String formatMinute(Calendar ca) {
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

		String st2=null;
		try {
			if(ca==null){
				ca=Calendar.getInstance();
			}
			st2=dateFormat2.format(ca.getTime());

		} catch (Exception e) {

			e.printStackTrace();
		}
		return st2;
	}

	public static String formatDay(Calendar ca) {
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		String st2=null;
		try {
			if(ca==null){
				ca=Calendar.getInstance();
			}
			st2=dateFormat2.format(ca.getTime());

		} catch (Exception e) {

			e.printStackTrace();
		}
		return st2;
	}

	/**
	 * Parse errors are printed, not rethrown; a good parse gives the start of that day in the
	 * default time zone, in epoch milliseconds.
	 */
	public static Long parseDayMillis(String day){
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date date = null;
		try {
			date = dateFormat2.parse(day);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return date.getTime();
	}
	public static Long parseMinuteMillis(String time){
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		Date date = null;
		try {
			date = dateFormat2.parse(time);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return date.getTime();
	}
	/**
	 * Strictly later: passing the same day twice gives false.
	 */
	public static boolean isDayAfter(String day1, String day2){
		Long time1 = parseDayMillis(day1);
		Long time2 = parseDayMillis(day2);
		return time1>time2;
	}
	public static boolean isMinuteAfter(String time1, String time2){
		Long timeLong1 = parseMinuteMillis(time1);
		Long timeLong2 = parseMinuteMillis(time2);
		return timeLong1>timeLong2;
	}
	/**
	 * 判断day2是否比day1晚30天以上
	 */
	public static boolean isMoreThanMonthApart(String day1, String day2){

		Long time1 =parseDayMillis(day1);
		Long time2 = parseDayMillis(day2);
		// 24*60*60*1000 is 86,400,000 and still fits an int; the 30L then widens the product to
		// long, giving 2,592,000,000 ms, which an int could not hold.
		long monthMillis = 24*60*60*1000*30L;
		if(time2-time1>monthMillis){
			return true;
		}
		return false;
	}

	/**
	 * 比较endTime是否早于startTime之后的24小时
	 * @return true代表endTime在startTime之后一天之内
	 */
	public static boolean isMoreThanOneDayApart(String startTime, String endTime) {
		// Returns true when endTime lies before startTime plus 86,400,000 ms, which includes an
		// endTime earlier than startTime. For example, start 10:00 with end 09:59 the next day
		// gives true, and end 10:00 the next day gives false.
		long dayMillis = 24*60*60*1000;
		Long timeLong1 = parseMinuteMillis(startTime) + dayMillis;
		Long timeLong2 = parseMinuteMillis(endTime);
		return timeLong1 > timeLong2;		
	}


	public static String nextDay(String day){
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(day);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.setTime(date);
		int day_of_month = c.get(Calendar.DAY_OF_MONTH);
		// Calendar is lenient by default, so day 32 rolls into the next month: the last day of a
		// month yields the first of the following one.
		c.set(Calendar.DAY_OF_MONTH, day_of_month+1);
		Date next = c.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String date_string = format.format(next);
		return date_string;
	}
}
