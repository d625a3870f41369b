package com.quavoto.baby.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

	/**
	 * 按"yyyy-MM-dd HH:mm:ss"解析
	 * @param dateTime 若不为空则按其解析
	 */
	public static Date parseDateTime(String dateTime) {
		// The ParsePosition form returns null on unparseable text instead of throwing; input
		// failing the check also gives null.
		return org.apache.commons.lang.StringUtils.isBlank(dateTime) ? null : (new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").parse(dateTime, new ParsePosition(0)));
	}
	/**
	 * 返回相比较的时间
	 */
	public static String daysBetween(String oneDate, String anotherDate) {
		if (oneDate != null && !oneDate.equals("")) {
			if (anotherDate == null || anotherDate.equals(""))
				anotherDate = "";
		} else {
			oneDate = "";
		}
		// Only the leading yyyy-MM-dd part is read, so a full date-time such as nowDateTime()
		// output is accepted and its time is ignored.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		long ss = 0;
		String result = "";
		try {
			Date one = format.parse(oneDate);
			Date another = format.parse(anotherDate);
			// Whole days, truncated, positive when oneDate is later. If either date fails to
			// parse, the result stays empty.
			ss = (one.getTime() - another.getTime()) / (60 * 60 * 24 * 1000);
			result = ss + "";
		} catch (Exception ex) {

		}
		return result;
	}
	/**
	 * 到系统时间
	 */
	public static String nowDateTime() {
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}
	public static String today(){
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(date);
	}
	/**
	 * 显示相隔时间
	 */
	public static String timeAgo(String createAt) {
		// Buckets: 0 days shows seconds, minutes or hours, then 1–6 days, 7–34 days as weeks, then
		// months. For example 31 days gives 4周前 since 31/7 is 4, and 35 gives 1月前. A createAt
		// that is not a date gives "", and a date without a time counts from the start of its day.
		String days = daysBetween(nowDateTime(), createAt);
		if (days.length() == 0) {
			return "";
		}
		int time = Integer.valueOf(days);
		if (time <= 6) {
			if (time == 0) {
				Date at = parseDateTime(createAt);
				return formatTimeAgo((at != null ? at : DateUtil.parseDate(createAt)).getTime());
			} else {
				return time + "天前";
			}
		} else {
			if (time / 7 > 4 && time > 30) {
				return time / 30 + "月前";
			} else {
				return time / 7 + "周前";
			}
		}
	}
	/**
	 * 时间相隔
	 */
	public static String formatTimeAgo(long input) {
		long now = new Date().getTime();
		long differences = now  - input;
		Date date = new Date(differences);
		long seconds = differences / 1000;
		SimpleDateFormat format;
		// The difference is formatted as a clock field, so each pattern shows only that one field,
		// and the hour field wraps at 24.
		if (seconds < 60) {
			format = new SimpleDateFormat("s秒前");
		} else if (seconds < 60 * 60) {
			format = new SimpleDateFormat("m分钟前");
		} else {
			format = new SimpleDateFormat("H小时前");
		}
		date.setHours(date.getHours() - 1);
		format.setTimeZone(TimeZone.getTimeZone("GMT-23"));
		return format.format(date);
	}
	private  static StringBuffer  buffer = new StringBuffer();
	private  static   Long startTime = new Date().getTime();
}
