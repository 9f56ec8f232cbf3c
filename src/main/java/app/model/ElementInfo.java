/*
 * Plain holder of public fields with no behaviour; nothing here sets or checks them.
 */
package app.model;

public class ElementInfo {
    public String name;
    public int index;
    public String symbol;
    public String summary;
    public int count;
    public String password;
    public String newPassword;
}
