package com.quavoto.baby.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * 输出当前日期 格式：yyyy-MM-dd
	 *
	 * @return yyyy-MM-dd
	 */
	public static String todayDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date());
	}

	/**
	 * 格式化日期至指定格式
	 *
	 * @param date
	 *            要输出的日期对象
	 * @param pattern
	 *            输出的时间格式
	 * @return 指定的时间格式
	 */
	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		return simpleDateFormat.format(date);
	}

	/**
	 * 字符串转日期
	 *
	 * @param dateStr 日期字符串
	 * @return 格式转换后的对象
	 */
	public static Date parseDate(String dateStr) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Null, empty or unparseable input returns null; parse errors are only printed.
		if (dateStr != null && !dateStr.equals(""))
			try {
				return simpleDateFormat.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		return null;
	}

	/**
	 * 字符串转日期
	 *
	 * @param dateStr   日期字符串
	 * @param formatter 输入日期的格式
	 * @return 格式转换后的对象
	 */
	public static Date parseDateWithFormat(String dateStr, String formatter) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatter);
		if (dateStr != null && !dateStr.equals(""))
			try {
				return simpleDateFormat.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		return null;
	}

	/**
	 * 字符串类型的日期格式转换
	 *
	 * @param dateStr    原字符串日期
	 * @param srcFormat  原字符串日期的字符串格式
	 * @param destFormat 目标日期的字符串格式
	 * @return 格式转换完成的日期
	 */
	public static String reformatDate(String dateStr, String srcFormat,
									  String destFormat) {
		return formatDate(parseDateWithFormat(dateStr, srcFormat), destFormat);
	}

	/**
	 * 输出当前的年份
	 *
	 * @return 当前的年份
	 */
	public static int currentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 输出当前的月份
	 *
	 * @return 当前月份
	 */
	public static int currentMonth() {
		// Calendar.MONTH counts from 0, so 1 is added to give 1–12.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * 输出当前天
	 *
	 * @return 当前天
	 */
	public static int currentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 输出当前小时（24小时制）
	 *
	 * @return 24小时制小时
	 */
	public static int currentHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 输出当前分钟（0-59）
	 *
	 * @return 分钟
	 */
	public static int currentMinute() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}

	/**
	 * 获取当前时间毫秒形式
	 *
	 * @return 当前时间毫秒形式
	 */
	public static long currentMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * 获取日期对应的星期中文名称 如："一" ，"日"
	 *
	 * @param date 时间（可缺省，默认为今天）
	 * @return 星期名称
	 */
	public static String weekdayName(Date date) {
		String weekNames[] = { "日", "一", "二", "三", "四", "五", "六" };
		Calendar c = Calendar.getInstance();
		if (date != null) {
			c.setTime(date);
		}
		// DAY_OF_WEEK is 1 for Sunday, so index 0 is 日; a null date uses today.
		int w = c.get(Calendar.DAY_OF_WEEK) - 1;
		return weekNames[w >= 0 ? w : 0];
	}

	/**
	 * 输出两位形式的数字文本（不足10补0）
	 */
	public static String padTwoDigits(int decimal) {
		// For example 9 gives "09" and 12 gives "12".
		return decimal > 9 ? decimal + "" : ("0" + decimal);
	}

	/**
	 * 输出宝宝年龄
	 *
	 * @param nowtime   今天的日期
	 * @param borntime 宝宝的生日日期
	 * @return 宝宝年龄描述
	 */
	public static String babyAge(String nowtime, String borntime) {
		// 获取生日时间
		String[] bornarray = borntime.split("-");
		// Both dates must be year-month-day split by "-". The month has 1 subtracted since
		// GregorianCalendar months start at 0.
		int bornyear = Integer.parseInt(bornarray[0]);
		int bornmonth = Integer.parseInt(bornarray[1]) - 1;
		int bornday = Integer.parseInt(bornarray[2]);
		Calendar born = new GregorianCalendar(bornyear, bornmonth, bornday);
		// 当前时间
		String[] datearray = nowtime.split("-");
		int year = Integer.parseInt(datearray[0]);
		int month = Integer.parseInt(datearray[1]) - 1;
		int day = Integer.parseInt(datearray[2]);
		Calendar today = new GregorianCalendar(year, month, day);
		// 获取时间差
		int dd = today.get(Calendar.DAY_OF_MONTH)
				- born.get(Calendar.DAY_OF_MONTH);
		int mm = today.get(Calendar.MONTH) - born.get(Calendar.MONTH)
				;
		System.err.println(today.get(Calendar.MONTH) + " "
				+ born.get(Calendar.MONTH));
		int yy = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		System.err.println(dd + " " + mm + " " + yy);
		// Borrows the length of the month before today. For example, born on the 20th of January
		// and today the 5th of March in a non-leap year: dd -15 becomes 13 and mm 2 becomes 1,
		// giving 宝宝1月13天.
		if (dd < 0) {
			mm = mm - 1;
			today.add(Calendar.MONTH, -1);// 日期倒回一月
			// 这个月有多少天就借多少天
			dd = dd + today.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		// Borrows a year when the birth month falls later in the year than today's month.
		if (mm < 0) {
			mm = mm + 12;
			mm = mm % (12);
			// 年份减一
			yy = yy - 1;
		}
		// 拼接时间描述
		String babyage;

		// Zero parts are left out; for example 1 year, 0 months and 3 days gives 宝宝1周岁3天.
		if (yy == 0 && mm == 0 && dd == 0)
			babyage = "宝宝出生";
		else {
			if (yy > 0) {
				babyage = "宝宝" + yy + "周岁";
			} else
				babyage = "宝宝";
			if (mm > 0)
				babyage += mm + "月";
			if (dd > 0)
				babyage += dd + "天";
		}
		return babyage;

	}

	/**
	 * 取得日期时间中指定格式的时
	 *
	 * @param datetimestr
	 *            日期字符串
	 * @param fromFormat
	 *            datetimestr的格式 如："yyyy/MM/dd HH:mm:ss"
	 */
	public static final int hourOf(String datetimestr, String fromFormat) {
		// "H" has no padding, so 0–23 parses straight back to an int.
		return Integer.parseInt(reformatDate(datetimestr, fromFormat, "H"));
	}

	/**
	 * 取得日期时间中指定格式的分
	 *
	 * @param datetimestr
	 *            日期字符串
	 * @param fromFormat
	 *            datetimestr的格式 如："yyyy/MM/dd HH:mm:ss"
	 */
	public static final int minuteOf(String datetimestr, String fromFormat) {
		return Integer.parseInt(reformatDate(datetimestr, fromFormat, "m"));
	}

	/**
	 * 取得日期时间中指定格式的年
	 *
	 * @param datetimestr
	 *            日期字符串
	 * @param fromFormat
	 *            datetimestr的格式 如："yyyy/MM/dd HH:mm:ss"
	 */
	public static final int yearOf(String datetimestr, String fromFormat) {
		return Integer.parseInt(reformatDate(datetimestr, fromFormat, "yyyy"));
	}

}
