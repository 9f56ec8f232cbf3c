/*
 * Plain data holder that is Serializable, so it can be stored in Intent extras and Bundles.
 */
package app.model;

import java.io.Serializable;

public class HoroscopeEntry implements Serializable {
    public String title;
    public String description;
    public String detail;
    public int category;

    public int number;

}
