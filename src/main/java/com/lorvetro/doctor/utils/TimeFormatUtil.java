/*
 * Turns the current time, epoch milliseconds and date strings into formatted text, ages and
 * relative labels. Every method is static and creates its own SimpleDateFormat or Calendar on each
 * call, so no state is shared between calls. Many helpers catch a bad pattern or bad input and
 * return an empty string instead of throwing. getTimeBeforeCurrentTime picks its label by
 * comparing yyyy-MM-dd day strings from the other helpers.
 */
package com.lorvetro.doctor.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeFormatUtil {

	/**
	 * Parsing with yyyyMMdd gives midnight at the start of that day, so today's date already
	 * counts as before now. A malformed string throws ParseException to the caller.
	 */
	public static boolean isGetTimebeforeNow(String time) throws ParseException {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		Date getData = df.parse(time);
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

		return curDate.after(getData);
	}

	/**
	 * 根据年 月 获取对应的月份 天数
	 */
	public static int getDaysByYearMonth(int year, int month) {
		// month is 1-based here and is converted to Calendar's 0-based MONTH.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, 1);
		// Rolling the day back from the 1st wraps to the last day of the same month without
		// changing month or year. For example, month 2 of a leap year gives 29 and month 4 gives
		// 30.
		cal.roll(Calendar.DATE, -1);
		int maxDate = cal.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * 获取当前年份
	 */
	public static String getTodayYearTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	public static String getTodayMonthTime() {
		String s = "";

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("MM");

			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

			s = formatter.format(curDate);

		} catch (Exception e) {
		}

		return s;

	}
	
	public static String getMonthTime() {
		String s = "";

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");

			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

			s = formatter.format(curDate);

		} catch (Exception e) {
		}

		return s;

	}

	public static String getTodayTime(String fomat) {
		String s = "";

		try {
			SimpleDateFormat formatter = new SimpleDateFormat(fomat);

			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

			s = formatter.format(curDate);

		} catch (Exception e) {
		}

		return s;

	}

	/**
	 * 获得上个月的当天时间 0000-00-00
	 * 
	 * @param pattern
	 * @return
	 */
	public static String getLastMonth(String pattern) {
		String s = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			// Calendar.add clamps the day when the previous month is shorter, so the 31st maps to
			// the last day of the month before, such as the 30th.
			cal.add(Calendar.MONTH, -1);
			s = sdf.format(cal.getTime());
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * 格式化时间字符串格式
	 * 
	 * @param time
	 *            时间字符串
	 * @param fomat
	 *            yyyy-mm-dd hh:mm:ss
	 * @return
	 */
	public static String getTimeOfYearMonth(String time, String fomat) {
		String backtime = time;
		try {
			SimpleDateFormat sdr = new SimpleDateFormat(fomat, Locale.CHINA);
			// If parsing fails, the ParseException is caught and the input string is returned
			// unchanged.
			Date date = sdr.parse(time);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());

			String currentYear = new SimpleDateFormat("yyyy")
					.format(calendar.getTime());
			String selectYear = new SimpleDateFormat("yyyy").format(date);

			if (currentYear.equals(selectYear)) {
				backtime = new SimpleDateFormat("MM-dd HH:mm").format(date);
			} else {
				backtime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
						.format(date);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return backtime;
	}

	/**
	 * A null birthday or a birthday after now gives 0. An unparseable one also gives 0, because
	 * age is still 0 when the catch block falls through.
	 */
	public static int getAgeByBirthday(String bithday, String fomat) {
		if (bithday == null)
			return 0;
		int age = 0;
		try {
			SimpleDateFormat sdr = new SimpleDateFormat(fomat, Locale.CHINA);
			Date birthday = sdr.parse(bithday);

			Calendar cal = Calendar.getInstance();

			if (cal.getTime().before(birthday)) {
				return 0;
			}

			int yearNow = cal.get(Calendar.YEAR);
			int monthNow = cal.get(Calendar.MONTH) + 1;
			int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

			cal.setTime(birthday);
			int yearBirth = cal.get(Calendar.YEAR);
			int monthBirth = cal.get(Calendar.MONTH) + 1;
			int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

			age = yearNow - yearBirth;

			// One year is taken off when this year's birthday has not come yet. With a year
			// difference of 24, birth month 3 day 15 and today month 3 day 10, the result is 23;
			// on day 15 itself it stays 24.
			if (monthNow <= monthBirth) {
				if (monthNow == monthBirth) {
					if (dayOfMonthNow < dayOfMonthBirth) {
						age--;
					}
				} else {
					age--;
				}
			}

			return age;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return age;
	}

	/**
	 * 当年的时间显示月日时分，其他年份显示完整日期
	 * 
	 * @return
	 */
	public static String getTimeOfYearMonth(long time) {
		String s = "";
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());

			String currentYear = new SimpleDateFormat("yyyy")
					.format(calendar.getTime());
			// DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long needs
			// no Date wrapper.
			String selectYear = new SimpleDateFormat("yyyy").format(time);

			if (currentYear.equals(selectYear)) {
				s = new SimpleDateFormat("MM月dd日 HH:mm").format(time);
			} else {
				s = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
			}
		} catch (Exception e) {
		}
		return s;
	}

	public static String getTimeOfYearMonth(long time, String fomat1,
			String fomat2) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		String s = "";
		try {
			String currentYear = new SimpleDateFormat("yyyy").format(calendar
					.getTime());
			String selectYear = new SimpleDateFormat("yyyy").format(time);

			s = currentYear.equals(selectYear) ? new SimpleDateFormat(fomat1)
					.format(time) : new SimpleDateFormat(fomat2).format(time);
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * 当前时间 按某种格式输出
	 * 
	 * @return
	 */
	public static String getTimeNow(String fomat) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		return new SimpleDateFormat(fomat).format(calendar.getTime());
	}

	public static String getDatetimeBygetTime(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		Date curDate = new Date(time);

		return formatter.format(curDate);

	}

	public static String getYesterdayTime(String Fomart) {
		String s = "";

		try {
			SimpleDateFormat formatter = new SimpleDateFormat(Fomart);

			// Subtracts a fixed 86,400,000 ms. That product fits in an int before it is widened to
			// long.
			Date curDate = new Date(System.currentTimeMillis()
					- 24 * 60 * 60 * 1000);// 获取昨天的时间
			s = formatter.format(curDate);

		} catch (Exception e) {
		}

		return s;

	}

	/**
	 * 
	 * @param time
	 * @return 按fomart格式化后的时间
	 */
	public static String getTime(long time, String fomart) {

		String s = "";

		try {
			SimpleDateFormat formatter = new SimpleDateFormat(fomart);

			Date curDate = new Date(time);

			s = formatter.format(curDate);

		} catch (Exception e) {
		}
		return s;

	}

	public static boolean isNumeric(String str) {

		// The star allows zero digits, so an empty string counts as numeric;
		// getTimeBeforeCurrentTime then rejects it by length.
		Pattern pattern = Pattern.compile("[0-9]*");

		Matcher isNum = pattern.matcher(str);

		return isNum.matches();

	}

	/**
	 * Takes a digit string of 13 digits (milliseconds) or 10 digits (seconds). Any other length,
	 * or a non-digit, returns an empty string.
	 */
	public static String getTimeBeforeCurrentTime(String time) {
		if (!isNumeric(time)) {
			return "";
		} else {

			String s = "";
			long currentTime = System.currentTimeMillis();
			long getTime;
			if (time.length() == 13) {
				getTime = Long.parseLong(time);

			} else if (time.length() == 10) {
				// Seconds are scaled to milliseconds so that both forms compare with
				// System.currentTimeMillis.
				getTime = Long.parseLong(time) * 1000;
			} else {
				return "";
			}
			long gapcompareTime = currentTime - getTime;
			// The same day is decided by the day strings, not by the gap. Within that day, 30
			// seconds shows 刚刚, and 90 minutes shows 1小时前 because integer division truncates.
			if (getDatetimeBygetTime(getTime).equals(
					getTodayTime("yyyy-MM-dd"))) {// 如果是当天
				if (gapcompareTime < 1 * 60 * 1000) {// 小于1分钟显示刚刚
					s = "刚刚";
				} else if (gapcompareTime > 1 * 60 * 1000
						&& gapcompareTime <= 1 * 60 * 60 * 1000) {
					s = gapcompareTime / (60 * 1000) + "分钟前";
				} else if (gapcompareTime > 1 * 60 * 60 * 1000
						&& gapcompareTime <= 1 * 24 * 60 * 60 * 1000) {// 小时内

					s = gapcompareTime / (1000 * 60 * 60) + "小时前";
				}
			} else {
				if (getDatetimeBygetTime(getTime).equals(
						getYesterdayTime("yyyy-MM-dd"))) {// 昨天的哪个时间
					s = "昨天" + getTime(getTime, "HH:mm");
				} else {
					// Times older than yesterday show month, day and time within this year, or a
					// full date otherwise.
					s = getTimeOfYearMonth(getTime);// 大于昨天显示日期
				}
			}
			return s;
		}

	}

	/**
	 * Builds an age label from years, months and days, treating every borrowed month as 30 days.
	 * An empty input, a future birthday or a parse failure gives an empty string.
	 */
	public static String getBabyAgeByBrithday(String brithday, String Format) {

		if (TextUtils.isEmpty(brithday)) {
			return "";
		} else {
			String result = "";
			try {
				DateFormat fmt = new SimpleDateFormat(Format);

				Date brithdate = fmt.parse(brithday);

				Calendar cal = Calendar.getInstance();

				if (cal.getTime().before(brithdate)) {
					return "";
				}

				int yearNow = cal.get(Calendar.YEAR);
				int monthNow = cal.get(Calendar.MONTH) + 1;
				int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

				cal.setTime(brithdate);
				int yearBirth = cal.get(Calendar.YEAR);
				int monthBirth = cal.get(Calendar.MONTH) + 1;
				int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

				int tempage = yearNow - yearBirth;
				int tempmouth = 0;
				int tempday = 0;

				// Moves the birth calendar forward by the year difference to get this year's
				// anniversary, which tells whether tempage full years have passed.
				cal.add(Calendar.YEAR, tempage);

				Date tempDate = cal.getTime();

				Date todaydata = new Date(System.currentTimeMillis());
				if (tempage > 0) {
					// Example: birth month 3 day 20 and today month 5 day 10 of the next year.
					// Months are 2 and days are -10, which borrows to 1 month 20 days, giving
					// 1岁1个月.
					if ((todaydata.getTime() - tempDate.getTime()) > 0) {// 如果大于过了一年以上
						tempmouth = monthNow - monthBirth;

						if (tempmouth >= 0) {
							tempday = dayOfMonthNow - dayOfMonthBirth;
							if (tempday < 0) {
								tempmouth--;
								tempday += 30;
							}

						} else {
							tempage--;

							tempmouth = 12 + (monthNow - monthBirth);
							tempday = dayOfMonthNow - dayOfMonthBirth;

						}
					} else {
						// The anniversary is not reached, so a year is given back to months. For
						// birth month 5 day 20 and today month 2 day 10 of the next year, the age
						// becomes 0 with 9 months and -10 days, which borrows to 8个月20天.
						tempage--;

						tempmouth = 12 + (monthNow - monthBirth);
						tempday = dayOfMonthNow - dayOfMonthBirth;
						if (tempday < 0) {
							tempmouth--;
							tempday += 30;
						}
					}
				} else {

					tempmouth = monthNow - monthBirth;

					if (tempmouth > 0) {
						tempday = dayOfMonthNow - dayOfMonthBirth;
						if (tempday < 0) {
							tempmouth--;
							tempday += 30;
						}

					} else {
						tempday = dayOfMonthNow - dayOfMonthBirth;

					}
				}

				if (tempage > 0) {

					if (tempmouth != 0) {

						// From ten years on, only whole years are shown; below ten, months are
						// added unless they are zero.
						if (tempage < 10) {
							result += tempage + "岁" + tempmouth + "个月";

						} else {
							result += tempage + "岁";
						}
					} else {
						result += tempage + "岁";
					}

				} else if (tempage == 0) {

					if (tempmouth > 0) {

						result += tempmouth + "个月";

						// A zero day count is left out, so 2 months 0 days prints 2个月.
						result += tempday == 0 ? "" : tempday + "天";

					} else if (tempmouth == 0 && tempday >= 0) {
						result += tempday + "天";

					}

				} else {

					result += "0岁";
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

			return result;
		}

	}

	/**
	 * 格式化日期时间
	 * 
	 * @param getdate
	 * @param Format1
	 *            yyyyMMddhhmmss
	 * @param Format2
	 *            yyyy-MM-dd
	 * @return
	 */
	public static String ExchangeTimeformat(String getdate, String Format1,
			String Format2) {
		String result = "";
		try {
			DateFormat fmt = new SimpleDateFormat(Format1);
			DateFormat fmt2 = new SimpleDateFormat(Format2);

			// Parses with the first pattern and formats with the second. Any failure prints the
			// stack trace and returns an empty string.
			Date date = fmt.parse(getdate);
			result = fmt2.format(date);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * 获得与现在相差month个月的那个月中第time天的日期
	 * 
	 * @param month
	 * @return
	 */
	public static String getMonthday(String pattern, int month, int time) {
		String s = "";
		try {

			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());

			// The month offset is applied before the day is set, and the lenient Calendar carries
			// an out-of-range day, such as 31 in a 30-day month, into the next month.
			cal.add(Calendar.MONTH, month);

			cal.set(Calendar.DAY_OF_MONTH, time);

			s = sdf.format(cal.getTime());
		} catch (Exception e) {
		}

		return s;
	}

	// 日期字符串按formatStr解析后转long
	public static long strToLongtime(String time, String formatStr) {
		Date date = null;
		SimpleDateFormat formatter = new SimpleDateFormat(formatStr);
		try {

			date = formatter.parse(time);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date != null ? date.getTime() : 0;

	}

	// 当前日期加减days天后按format输出
	public static String getTimedate(String format, int days) {
		String s = "";

		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());

			// days may be negative to go back, and adding to DAY_OF_MONTH carries across month and
			// year boundaries.
			cal.add(Calendar.DAY_OF_MONTH, days);

			s = sdf.format(cal.getTime());
		} catch (Exception e) {
		}

		return s;

	}

}
