/*
 * Builds a fixed table of calendar observances when the class first loads, using names from the
 * localized string array holiday_arr. Each entry takes a day, a month, a Solar flag, a Major flag
 * and the name at the same index in holidayNames. The static block is the only code here that
 * fills the two arrays. Because a class initializer runs once, the names follow the locale in
 * effect at first use, and a later locale change does not reload them.
 */
package app.dialog.holiday;

import com.torberel.androidcompass.BasicApp;
import com.torberel.androidcompass.R;

/**
 * Instances carry no fields of their own. Everything other code can read from this class is in the
 * two static arrays, and the first access to either one runs the static block.
 */
public class Holiday {

    /**
     * Arguments come day first, then month, so new Holiday(30, 4, ...) means day 30 of month 4.
     * The third argument is passed as Solar and the fourth as Major.
     */
    public Holiday(int day, int month, boolean Solar, boolean Major, String name) {
    }

    /**
     * Holds 176 entries. Indices 0 to 115 pass Solar true and are grouped by month 1 to 12.
     * Indices 116 to 175 pass Solar false and are grouped the same way, with no entry for month 6.
     * Days within a month mostly ascend but not strictly: day 9 comes before day 6 in the first
     * solar month, and day 9 before day 8 in lunar month 4. Code searching the table should
     * therefore scan every entry instead of bisecting.
     */
    public static Holiday[] holidays;
    /**
     * Has to hold at least 176 strings, because the table reads indices 0 through 175. A shorter
     * holiday_arr for the active locale makes the static block throw
     * ArrayIndexOutOfBoundsException, and Holiday then cannot be used for the rest of the process.
     * Strings past index 175 are loaded but not referenced. Both fields are public and non-final,
     * so reassigning either one from elsewhere breaks the index pairing between them.
     */
    public static String[] holidayNames;

    static {
        // This runs during static initialisation, so BasicApp.appContext must be set before anything
        // touches Holiday. A failure here surfaces as ExceptionInInitializerError, and later uses
        // as NoClassDefFoundError.
        holidayNames = BasicApp.appContext.getResources().getStringArray(R.array.holiday_arr);
        // Major is true only for days 1 of month 1, 30 of month 4, 1 of month 5 and 2 of month 9
        // in the solar half, and for days 1, 2 and 3 of month 1 and day 10 of month 3 in the lunar
        // half. Some day and month pairs appear in both halves, such as day 15 of month 7, so only
        // the Solar flag tells them apart. A new entry should go into its half and month group,
        // with a matching name added to holiday_arr so every entry still reads the name at its own
        // index.
        holidays = new Holiday[]{new Holiday(1, 1, true, true, holidayNames[0]),
                new Holiday(9, 1, true, false, holidayNames[1]), new Holiday(6, 1, true, false, holidayNames[2]),
                new Holiday(11, 1, true, false, holidayNames[3]), new Holiday(27, 1, true, false, holidayNames[4]),
                new Holiday(28, 1, true, false, holidayNames[5]), new Holiday(30, 1, true, false, holidayNames[6]),
                new Holiday(2, 2, true, false, holidayNames[7]), new Holiday(3, 2, true, false, holidayNames[8]),
                new Holiday(4, 2, true, false, holidayNames[9]), new Holiday(11, 2, true, false, holidayNames[10]),
                new Holiday(12, 2, true, false, holidayNames[11]), new Holiday(14, 2, true, false, holidayNames[12]),
                new Holiday(15, 2, true, false, holidayNames[13]), new Holiday(17, 2, true, false, holidayNames[14]),
                new Holiday(19, 2, true, false, holidayNames[15]), new Holiday(20, 2, true, false, holidayNames[16]),
                new Holiday(21, 2, true, false, holidayNames[17]), new Holiday(27, 2, true, false, holidayNames[18]),
                new Holiday(8, 3, true, false, holidayNames[19]), new Holiday(11, 3, true, false, holidayNames[20]),
                new Holiday(14, 3, true, false, holidayNames[21]), new Holiday(19, 3, true, false, holidayNames[22]),
                new Holiday(21, 3, true, false, holidayNames[23]), new Holiday(22, 3, true, false, holidayNames[24]),
                new Holiday(23, 3, true, false, holidayNames[25]), new Holiday(26, 3, true, false, holidayNames[26]),
                new Holiday(1, 4, true, false, holidayNames[27]), new Holiday(4, 4, true, false, holidayNames[28]),
                new Holiday(7, 4, true, false, holidayNames[29]), new Holiday(22, 4, true, false, holidayNames[30]),
                new Holiday(23, 4, true, false, holidayNames[31]), new Holiday(26, 4, true, false, holidayNames[32]),
                new Holiday(30, 4, true, true, holidayNames[33]), new Holiday(1, 5, true, true, holidayNames[34]),
                new Holiday(3, 5, true, false, holidayNames[35]), new Holiday(5, 5, true, false, holidayNames[36]),
                new Holiday(7, 5, true, false, holidayNames[37]), new Holiday(15, 5, true, false, holidayNames[38]),
                new Holiday(17, 5, true, false, holidayNames[39]), new Holiday(19, 5, true, false, holidayNames[40]),
                new Holiday(21, 5, true, false, holidayNames[41]), new Holiday(22, 5, true, false, holidayNames[42]),
                new Holiday(29, 5, true, false, holidayNames[43]), new Holiday(31, 5, true, false, holidayNames[44]),
                new Holiday(1, 6, true, false, holidayNames[45]), new Holiday(4, 6, true, false, holidayNames[46]),
                new Holiday(5, 6, true, false, holidayNames[47]), new Holiday(17, 6, true, false, holidayNames[48]),
                new Holiday(20, 6, true, false, holidayNames[49]), new Holiday(23, 6, true, false, holidayNames[50]),
                new Holiday(26, 6, true, false, holidayNames[51]), new Holiday(28, 6, true, false, holidayNames[52]),
                new Holiday(2, 7, true, false, holidayNames[53]), new Holiday(6, 7, true, false, holidayNames[54]),
                new Holiday(11, 7, true, false, holidayNames[55]), new Holiday(15, 7, true, false, holidayNames[56]),
                new Holiday(20, 7, true, false, holidayNames[57]), new Holiday(27, 7, true, false, holidayNames[58]),
                new Holiday(28, 7, true, false, holidayNames[59]), new Holiday(9, 8, true, false, holidayNames[60]),
                new Holiday(12, 8, true, false, holidayNames[61]), new Holiday(19, 8, true, false, holidayNames[62]),
                new Holiday(23, 8, true, false, holidayNames[63]), new Holiday(25, 8, true, false, holidayNames[64]),
                new Holiday(30, 8, true, false, holidayNames[65]), new Holiday(1, 9, true, false, holidayNames[66]),
                new Holiday(2, 9, true, true, holidayNames[67]), new Holiday(8, 9, true, false, holidayNames[68]),
                new Holiday(10, 9, true, false, holidayNames[69]), new Holiday(11, 9, true, false, holidayNames[70]),
                new Holiday(12, 9, true, false, holidayNames[71]), new Holiday(15, 9, true, false, holidayNames[72]),
                new Holiday(16, 9, true, false, holidayNames[73]), new Holiday(20, 9, true, false, holidayNames[74]),
                new Holiday(21, 9, true, false, holidayNames[75]), new Holiday(22, 9, true, false, holidayNames[76]),
                new Holiday(23, 9, true, false, holidayNames[77]), new Holiday(27, 9, true, false, holidayNames[78]),
                new Holiday(1, 10, true, false, holidayNames[79]), new Holiday(2, 10, true, false, holidayNames[80]),
                new Holiday(4, 10, true, false, holidayNames[81]), new Holiday(5, 10, true, false, holidayNames[82]),
                new Holiday(9, 10, true, false, holidayNames[83]), new Holiday(10, 10, true, false, holidayNames[84]),
                new Holiday(13, 10, true, false, holidayNames[85]), new Holiday(14, 10, true, false, holidayNames[86]),
                new Holiday(15, 10, true, false, holidayNames[87]), new Holiday(16, 10, true, false, holidayNames[88]),
                new Holiday(17, 10, true, false, holidayNames[89]), new Holiday(20, 10, true, false, holidayNames[90]),
                new Holiday(24, 10, true, false, holidayNames[91]), new Holiday(25, 10, true, false, holidayNames[92]),
                new Holiday(7, 11, true, false, holidayNames[93]), new Holiday(8, 11, true, false, holidayNames[94]),
                new Holiday(14, 11, true, false, holidayNames[95]), new Holiday(16, 11, true, false, holidayNames[96]),
                new Holiday(20, 11, true, false, holidayNames[97]), new Holiday(21, 11, true, false, holidayNames[98]),
                new Holiday(23, 11, true, false, holidayNames[99]), new Holiday(25, 11, true, false, holidayNames[100]),
                new Holiday(28, 11, true, false, holidayNames[101]), new Holiday(29, 11, true, false, holidayNames[102]),
                new Holiday(1, 12, true, false, holidayNames[103]), new Holiday(2, 12, true, false, holidayNames[104]),
                new Holiday(3, 12, true, false, holidayNames[105]), new Holiday(5, 12, true, false, holidayNames[106]),
                new Holiday(7, 12, true, false, holidayNames[107]), new Holiday(9, 12, true, false, holidayNames[108]),
                new Holiday(11, 12, true, false, holidayNames[109]), new Holiday(18, 12, true, false, holidayNames[110]),
                new Holiday(19, 12, true, false, holidayNames[111]), new Holiday(20, 12, true, false, holidayNames[112]),
                new Holiday(22, 12, true, false, holidayNames[113]), new Holiday(25, 12, true, false, holidayNames[114]),
                new Holiday(27, 12, true, false, holidayNames[115]), new Holiday(1, 1, false, true, holidayNames[116]),
                new Holiday(2, 1, false, true, holidayNames[117]), new Holiday(3, 1, false, true, holidayNames[118]),
                new Holiday(4, 1, false, false, holidayNames[119]), new Holiday(5, 1, false, false, holidayNames[120]),
                new Holiday(6, 1, false, false, holidayNames[121]), new Holiday(7, 1, false, false, holidayNames[122]),
                new Holiday(8, 1, false, false, holidayNames[123]), new Holiday(9, 1, false, false, holidayNames[124]),
                new Holiday(10, 1, false, false, holidayNames[125]), new Holiday(13, 1, false, false, holidayNames[126]),
                new Holiday(14, 1, false, false, holidayNames[127]), new Holiday(15, 1, false, false, holidayNames[128]),
                new Holiday(17, 1, false, false, holidayNames[129]), new Holiday(27, 1, false, false, holidayNames[130]),
                new Holiday(28, 1, false, false, holidayNames[131]), new Holiday(7, 2, false, false, holidayNames[132]),
                new Holiday(10, 2, false, false, holidayNames[133]), new Holiday(12, 2, false, false, holidayNames[134]),
                new Holiday(13, 2, false, false, holidayNames[135]), new Holiday(14, 2, false, false, holidayNames[136]),
                new Holiday(19, 2, false, false, holidayNames[137]), new Holiday(22, 2, false, false, holidayNames[138]),
                new Holiday(27, 2, false, false, holidayNames[139]), new Holiday(3, 3, false, false, holidayNames[140]),
                new Holiday(6, 3, false, false, holidayNames[141]), new Holiday(7, 3, false, false, holidayNames[142]),
                new Holiday(9, 3, false, false, holidayNames[143]), new Holiday(10, 3, false, true, holidayNames[144]),
                new Holiday(15, 3, false, false, holidayNames[145]), new Holiday(16, 3, false, false, holidayNames[146]),
                new Holiday(18, 3, false, false, holidayNames[147]), new Holiday(23, 3, false, false, holidayNames[148]),
                new Holiday(27, 3, false, false, holidayNames[149]), new Holiday(1, 4, false, false, holidayNames[150]),
                new Holiday(9, 4, false, false, holidayNames[151]), new Holiday(8, 4, false, false, holidayNames[152]),
                new Holiday(14, 4, false, false, holidayNames[153]), new Holiday(15, 4, false, false, holidayNames[154]),
                new Holiday(5, 5, false, false, holidayNames[155]), new Holiday(10, 5, false, false, holidayNames[156]),
                new Holiday(7, 7, false, false, holidayNames[157]), new Holiday(15, 7, false, false, holidayNames[158]),
                new Holiday(1, 8, false, false, holidayNames[159]), new Holiday(4, 8, false, false, holidayNames[160]),
                new Holiday(9, 8, false, false, holidayNames[161]), new Holiday(10, 8, false, false, holidayNames[162]),
                new Holiday(15, 8, false, false, holidayNames[163]), new Holiday(9, 9, false, false, holidayNames[164]),
                new Holiday(13, 9, false, false, holidayNames[165]), new Holiday(20, 9, false, false, holidayNames[166]),
                new Holiday(29, 9, false, false, holidayNames[167]), new Holiday(10, 10, false, false, holidayNames[168]),
                new Holiday(15, 10, false, false, holidayNames[169]), new Holiday(8, 11, false, false, holidayNames[170]),
                new Holiday(10, 11, false, false, holidayNames[171]), new Holiday(14, 11, false, false, holidayNames[172]),
                new Holiday(12, 12, false, false, holidayNames[173]), new Holiday(23, 12, false, false, holidayNames[174]),
                new Holiday(28, 12, false, false, holidayNames[175])

        };
    }
}
