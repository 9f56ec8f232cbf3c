/*
 * Mutable day, month and year holder; toString joins them with slashes and no zero padding.
 */
package app.dialog.holiday;

public class DateParts {
    public int day, month, year;

    public DateParts() {
    }

    public String toString() {
        return "" + day + "/" + month + "/" + year;
    }
}
