/*
 * Converts a Gregorian date to a lunar day, month and year using astronomical formulas evaluated
 * for a fixed offset of seven hours east of UTC. convertToLunar turns the date into a Julian day
 * number with toJulianDay and finds the new moon that opens its lunar month with newMoonDay. It
 * then places that month between the two month-11 starts returned by winterSolsticeMoon, and uses
 * sunLongitude to find a leap month when the span holds one. The static initializer dereferences
 * BasicApp.appContext, so the class must first be used after the application's onCreate has set
 * it.
 */
package app.dialog.holiday;

import android.content.Context;

import com.torberel.androidcompass.BasicApp;
import com.torberel.androidcompass.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LunarConverter {

    // Cấu hình múi giờ VN
    private static final double TIME_ZONE_OFFSET = 7.0;

    public static Context appContext;
    public static final Locale viLocale = new Locale("vi");

    // Preloads the calendar resources and the holiday table; the returned values are not kept
    static {
        new SimpleDateFormat("dd-MM-yyyy", LunarConverter.viLocale);
        appContext = BasicApp.appContext;
        appContext.getResources().getStringArray(R.array.vc_thang_arr);
        appContext.getResources().getStringArray(R.array.vc_can_arr);
        appContext.getResources().getStringArray(R.array.vc_chi_arr);
        appContext.getResources().getStringArray(R.array.vc_chi_hour_arr);
        appContext.getResources().getStringArray(R.array.vc_tiet_khi_arr);
        appContext.getResources().getStringArray(R.array.vc_truc_arr);
        appContext.getResources().getStringArray(R.array.vc_nhithapbattu_arr);
        appContext.getResources().getStringArray(R.array.vc_day_of_week_arr);
        appContext.getResources().getStringArray(R.array.gio_hoang_dao_arr);
        appContext.getResources().getStringArray(R.array.vc_day_of_week_arr_widget);
        appContext.getResources().getStringArray(R.array.vc_day_of_week_arr_article);
        Holiday[] holidays = Holiday.holidays;
    }

    /**
     * Day, month and year are read in the device's default time zone, while all astronomy uses the
     * fixed offset, so a Date near midnight can fall on a different day than it would at UTC+7.
     */
    public static DateParts convertToLunar(Date solarDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(solarDate);
        int dd = cal.get(Calendar.DAY_OF_MONTH);
        int mm = cal.get(Calendar.MONTH) + 1;
        int yy = cal.get(Calendar.YEAR);
        int dayNumber = LunarConverter.toJulianDay(dd, mm, yy);

        // Tìm Ngày sóc (ngày bắt đầu tháng âm lịch)
        int k = LunarConverter.floorToInt((dayNumber - 2415021.076998695) / 29.530588853);
        // k counts mean synodic months of 29.530588853 days from a reference new moon; trying k+1
        // first and falling back to k picks the latest new moon on or before dayNumber.
        int monthStart = LunarConverter.newMoonDay(k + 1, LunarConverter.TIME_ZONE_OFFSET);
        if (monthStart > dayNumber) {
            monthStart = LunarConverter.newMoonDay(k, LunarConverter.TIME_ZONE_OFFSET);
        }

        // Xác định tháng 11 (âm lịch) bắt đầu
        int a11 = LunarConverter.winterSolsticeMoon(yy, LunarConverter.TIME_ZONE_OFFSET);
        int b11;
        // a11 on or after monthStart means the date precedes this year's month 11, so the lunar
        // year runs from last year's month 11 to this one; otherwise it runs from this year's to
        // next year's, and yy is raised to match.
        if (a11 >= monthStart) {
            b11 = a11;
            a11 = LunarConverter.winterSolsticeMoon(yy - 1, LunarConverter.TIME_ZONE_OFFSET);
        } else {
            yy++;
            b11 = LunarConverter.winterSolsticeMoon(yy, LunarConverter.TIME_ZONE_OFFSET);
        }

        // Ngày Âm lịch
        int lunarDay = dayNumber - monthStart + 1;
        // Whole months since a11: n months span 29n to 30n days, which divides by 29 to exactly n
        // for n up to 13, e.g. 88 days gives 3.
        int diff = LunarConverter.floorToInt((monthStart - a11) / 29);
        int lunarLeap = 0;
        // Month 11 plus diff, wrapped below, e.g. diff 3 gives 14 and then month 2.
        int lunarMonth = diff + 11;

        // Tháng nhuận
        if (b11 - a11 > 365) {
            // Adding 0.5 rounds to the lunation index of a11 itself rather than the one before it.
            int k11 = LunarConverter.floorToInt((a11 - 2415021.076998695) / 29.530588853 + 0.5);
            // The leap month is the first month after month 11 whose sun longitude sector repeats the previous one
            int arc = LunarConverter.floorToInt(LunarConverter.sunLongitude(LunarConverter.newMoonDay(k11 + 1, LunarConverter.TIME_ZONE_OFFSET), LunarConverter.TIME_ZONE_OFFSET) / 30.0);
            int last;
            int i = 1;
            do {
                last = arc;
                i++;
                arc = LunarConverter.floorToInt(LunarConverter.sunLongitude(LunarConverter.newMoonDay(k11 + i, LunarConverter.TIME_ZONE_OFFSET), LunarConverter.TIME_ZONE_OFFSET) / 30.0);
            } while (arc != last && i < 14);
            int leapMonthDiff = i - 1;
            // From the leap month on, months are numbered one lower, e.g. with leapMonthDiff 4,
            // diff 3 and diff 4 both give month 2, and the second is flagged leap.
            if (diff >= leapMonthDiff) {
                lunarMonth = diff + 10;
                if (diff == leapMonthDiff) {
                    lunarLeap = 1;
                }
            }
        }

        if (lunarMonth > 12) {
            lunarMonth = lunarMonth - 12;
        }

        // Months 11 and 12 within four months after a11 belong to the lunar year begun before yy,
        // e.g. a late-December date past a11 had yy raised by one above and gets it back here.
        if (lunarMonth >= 11 && diff < 4) {
            yy--;
        }
        int[] results = new int[]{lunarDay, lunarMonth, yy, lunarLeap};

        // Only day, month and year are copied into the result; the leap flag in results[3] is not
        // carried over.
        DateParts result = new DateParts();
        result.day = results[0];
        result.month = results[1];
        result.year = results[2];
        return result;
    }

    /**
     * Returns the local day number of the k-th new moon after the reference lunation, built from
     * the mean new moon plus periodic corrections C1 in the Sun's and Moon's anomalies and the
     * Moon's argument of latitude.
     */
    public static int newMoonDay(int k, double timeZone) {
        double dr = Math.PI / 180;
        double T = k / 1236.85; // Time in Julian centuries from 1900 January 0.5
        double T2 = T * T;
        double T3 = T2 * T;
        double Jd1 = 2415020.75933 + 29.53058868 * k + 0.0001178 * T2 - 0.000000155 * T3;
        Jd1 = Jd1 + 0.00033 * Math.sin((166.56 + 132.87 * T - 0.009173 * T2) * dr); // Mean new moon
        double M = 359.2242 + 29.10535608 * k - 0.0000333 * T2 - 0.00000347 * T3; // Sun's mean anomaly
        double Mpr = 306.0253 + 385.81691806 * k + 0.0107306 * T2 + 0.00001236 * T3; // Moon's mean anomaly
        double F = 21.2964 + 390.67050646 * k - 0.0016528 * T2 - 0.00000239 * T3; // Moon's argument of latitude
        double C1 = (0.1734 - 0.000393 * T) * Math.sin(M * dr) + 0.0021 * Math.sin(2 * dr * M);
        C1 = C1 - 0.4068 * Math.sin(Mpr * dr) + 0.0161 * Math.sin(dr * 2 * Mpr);
        C1 = C1 - 0.0004 * Math.sin(dr * 3 * Mpr);
        C1 = C1 + 0.0104 * Math.sin(dr * 2 * F) - 0.0051 * Math.sin(dr * (M + Mpr));
        C1 = C1 - 0.0074 * Math.sin(dr * (M - Mpr)) + 0.0004 * Math.sin(dr * (2 * F + M));
        C1 = C1 - 0.0004 * Math.sin(dr * (2 * F - M)) - 0.0006 * Math.sin(dr * (2 * F + Mpr));
        C1 = C1 + 0.0010 * Math.sin(dr * (2 * F - Mpr)) + 0.0005 * Math.sin(dr * (2 * Mpr + M));
        double deltaT;
        // A different deltaT polynomial applies more than eleven centuries before 1900.
        if (T < -11) {
            deltaT = 0.001 + 0.000839 * T + 0.0002261 * T2 - 0.00000845 * T3 - 0.000000081 * T * T3;
        } else {
            deltaT = -0.000278 + 0.000265 * T + 0.000262 * T2;
        }
        double JdNew = Jd1 + C1 - deltaT;
        // Julian dates start at noon, so adding 0.5 and the zone offset in days turns the instant
        // into the local civil day number.
        return LunarConverter.floorToInt(JdNew + 0.5 + timeZone / 24);
    }

    /**
     * Returns the Sun's true longitude in degrees at the local midnight that begins day jdn;
     * callers divide by 30 to get a sector from 0 to 11.
     */
    public static double sunLongitude(int jdn, double timeZone) {
        double dr = Math.PI / 180; // degrees to radians
        double T = (jdn - 0.5 - timeZone / 24 - 2451545.0) / 36525; // Time in Julian centuries from 2000-01-01 12:00:00 GMT
        double T2 = T * T;
        // mean anomaly, degree
        double M = 357.5291 + 35999.0503 * T - 0.0001559 * T2 - 0.00000048 * T * T2;
        // mean longitude, degree
        double L0 = 280.46645 + 36000.76983 * T + 0.0003032 * T2;
        // Sun's equation of the center
        double DL = (1.9146 - 0.004817 * T - 0.000014 * T2) * Math.sin(dr * M);
        DL = DL + (0.019993 - 0.000101 * T) * Math.sin(dr * 2 * M) + 0.00029 * Math.sin(dr * 3 * M);
        L0 = L0 + DL; // true longitude, degree
        // Reduces to the range 0 up to 360; floorToInt keeps negatives right, e.g. -10 becomes
        // 350.
        return L0 - 360 * (LunarConverter.floorToInt(L0 / 360));
    }

    /**
     * Unlike a bare int cast, rounds negatives down, e.g. -0.5 gives -1, not 0.
     */
    public static int floorToInt(double x) {
        return (int) Math.floor(x);
    }

    /**
     * Returns the day of the new moon opening the lunar month that contains the winter solstice of
     * the given year, starting from the lunation in progress on 31 December.
     */
    public static int winterSolsticeMoon(int year, double timeZone) {
        int k = LunarConverter.floorToInt((LunarConverter.toJulianDay(31, 12, year) - 2415021.076998695) / 29.530588853);
        int newMoon = LunarConverter.newMoonDay(k, timeZone);
        // A sun longitude sector of 9 or more means this new moon falls after the winter solstice
        if (LunarConverter.floorToInt(LunarConverter.sunLongitude(newMoon, timeZone) / 30.0) >= 9) {
            k--;
            newMoon = LunarConverter.newMoonDay(k, timeZone);
        }
        return newMoon;
    }

    // Julian day number
    public static int toJulianDay(int dd, int mm, int yy) {
        // a is 1 for January and February, moving them to the end of a March-based year; for
        // example, 1 January 2000 works out to 2451545.
        int a = LunarConverter.floorToInt((14 - mm) / 12);
        int y = yy + 4800 - a;
        int m = mm + 12 * a - 3;
        int julianDay = dd + LunarConverter.floorToInt((153 * m + 2) / 5) + 365 * y + LunarConverter.floorToInt(y / 4) - LunarConverter.floorToInt(y / 100) + LunarConverter.floorToInt(y / 400) - 32045;
        // Day numbers before 2299161, the first Gregorian day, are recomputed with the Julian
        // calendar rule, which has no century corrections.
        if (julianDay < 2299161) {
            julianDay = dd + LunarConverter.floorToInt((153 * m + 2) / 5) + 365 * y + LunarConverter.floorToInt(y / 4) - 32083;
        }
        return julianDay;
    }

}
