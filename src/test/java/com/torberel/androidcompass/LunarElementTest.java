/*
 * Converts solar dates to Vietnamese lunar dates through LunarConverter and checks both the Tết
 * boundary and the repeated number of a leap month. It then checks AppHelper's element dial for a
 * birthday and gender over nine consecutive lunar years, including that the map icon is always
 * named after the dial icon. It also checks that the lunar year, not the solar one, decides the
 * element near Tết.
 */
package com.torberel.androidcompass;

import static org.junit.Assert.*;

import android.content.res.Resources;

import app.dialog.AppHelper;
import app.dialog.holiday.DateParts;
import app.dialog.holiday.LunarConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

/** Jobs 10 and 24: Vietnamese lunar dates and the element dial chosen from them. */
@RunWith(RobolectricTestRunner.class)
public class LunarElementTest {

    private static DateParts lunar(int d, int m, int y) {
        // GregorianCalendar months are zero-based, hence m − 1; noon keeps the instant well inside
        // the intended day.
        return LunarConverter.convertToLunar(new GregorianCalendar(y, m - 1, d, 12, 0).getTime());
    }

    @Test
    public void tetStartsTheLunarYear() {
        // DateParts prints as d/m/yyyy: 27/1/1990 is lunar New Year's Day, while the day before,
        // checked below, still belongs to 1989.
        assertEquals("1/1/1990", lunar(27, 1, 1990).toString());
        assertEquals("1/1/2024", lunar(10, 2, 2024).toString());
        assertEquals("1/1/2023", lunar(22, 1, 2023).toString());
        DateParts eve = lunar(21, 1, 2023);
        assertEquals(12, eve.month);
        assertEquals(2022, eve.year);
        assertEquals(1989, lunar(26, 1, 1990).year);
    }

    @Test
    public void leapMonthRepeatsItsNumber() {
        // 2023 has a leap second month: 20/2 opens month 2, 22/3 opens the leap month 2, 20/4 month 3
        assertEquals("1/2/2023", lunar(20, 2, 2023).toString());
        assertEquals("1/2/2023", lunar(22, 3, 2023).toString());
        assertEquals("1/3/2023", lunar(20, 4, 2023).toString());
        // A second example pins the first day of lunar month 5 of 2020.
        assertEquals("1/5/2020", lunar(21, 6, 2020).toString());
    }

    @Test
    public void elementByDigitSumAndGender() {
        // Entries are indexed by year − 1990 for 1 July, which is already past Tết in each of
        // these years.
        int[] male = {R.drawable.ic_kham_duongthuy, R.drawable.ic_ly_amhoa, R.drawable.ic_can_duongtho,
                R.drawable.ic_doai_amkim, R.drawable.ic_can_duongkim, R.drawable.ic_khon_amtho,
                R.drawable.ic_ton_ammoc, R.drawable.ic_chan_duongmoc, R.drawable.ic_khon_amtho};
        int[] female = {R.drawable.ic_can_duongtho, R.drawable.ic_can_duongkim, R.drawable.ic_doai_amkim,
                R.drawable.ic_can_duongtho, R.drawable.ic_ly_amhoa, R.drawable.ic_kham_duongthuy,
                R.drawable.ic_khon_amtho, R.drawable.ic_chan_duongmoc, R.drawable.ic_ton_ammoc};
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (int i = 0; i < 9; i++) {
            String dob = "1/7/" + (1990 + i);
            assertEquals(dob + " male", male[i], AppHelper.getElementIconId(dob, 1));
            assertEquals(dob + " female", female[i], AppHelper.getElementIconId(dob, 0));
            // Gender 2 gets the same dial as female, so only 1 selects the male table.
            assertEquals(dob + " gender 2", female[i], AppHelper.getElementIconId(dob, 2));
            for (int g = 0; g < 2; g++)
                assertEquals(dob + " map", res.getResourceEntryName(AppHelper.getElementIconId(dob, g)) + "_map",
                        res.getResourceEntryName(AppHelper.getElementMapIconId(dob, g)));
        }
        // the lunar year, not the solar one, counts: 2/2/2000 is still 1999 (digit sum 28 -> 1)
        assertEquals(R.drawable.ic_kham_duongthuy, AppHelper.getElementIconId("2/2/2000", 1));
        // 5/2/2000 is past Tết, so it counts as lunar 2000 and gives Ly for a man.
        assertEquals(R.drawable.ic_ly_amhoa, AppHelper.getElementIconId("5/2/2000", 1));
    }
}
