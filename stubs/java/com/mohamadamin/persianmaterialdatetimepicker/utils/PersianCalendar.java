// Stand-in for PersianMaterialDateTimePicker's PersianCalendar (com.mohamadamin.persianmaterialdatetimepicker.utils):
// a GregorianCalendar that also reads and sets its date in the Jalali (Persian solar) calendar, months 0-based.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import java.util.GregorianCalendar;

/**
 * Keeps no Persian fields of its own: each Persian getter converts the current Gregorian year,
 * month and day by day-count arithmetic, so it follows any set, add or setTimeInMillis call.
 * setPersianDate converts the other way and only sets the Gregorian date fields.
 */
public class PersianCalendar extends GregorianCalendar {

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final int[] G_DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    public PersianCalendar() {
        super();
    }

    public PersianCalendar(long millis) {
        super();
        setTimeInMillis(millis);
    }

    // keeps the time of day, changes the date
    public void setPersianDate(int persianYear, int persianMonth, int persianDay) {
        int[] g = toGregorian(persianYear, persianMonth + 1, persianDay);
        set(g[0], g[1] - 1, g[2]);
    }

    public int getPersianYear() {
        return persian()[0];
    }

    public int getPersianMonth() {
        return persian()[1] - 1;
    }

    public int getPersianDay() {
        return persian()[2];
    }

    public String getPersianMonthName() {
        return MONTH_NAMES[getPersianMonth()];
    }

    private int[] persian() {
        return toPersian(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
    }

    // Gregorian y/m/d (1-based month) to Jalali, by the 33-year arithmetic rule
    private static int[] toPersian(int gy, int gm, int gd) {
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + G_DAYS_BEFORE_MONTH[gm - 1];
        int jy = -1595 + 33 * (int) (days / 12053);
        days %= 12053;
        jy += 4 * (int) (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (int) ((days - 1) / 365);
            days = (days - 1) % 365;
        }
        if (days < 186)
            return new int[]{jy, 1 + (int) (days / 31), 1 + (int) (days % 31)};
        return new int[]{jy, 7 + (int) ((days - 186) / 30), 1 + (int) ((days - 186) % 30)};
    }

    // Jalali y/m/d (1-based month) to Gregorian
    private static int[] toGregorian(int jy, int jm, int jd) {
        jy += 1595;
        long days = -355668 + 365L * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + jd + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        int gy = 400 * (int) (days / 146097);
        days %= 146097;
        if (days > 36524) {
            gy += 100 * (int) (--days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (int) (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (int) ((days - 1) / 365);
            days = (days - 1) % 365;
        }
        int gd = (int) days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gd > monthDays[gm]) gd -= monthDays[gm++];
        return new int[]{gy, gm + 1, gd};
    }
}
