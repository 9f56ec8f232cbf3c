// Stands in for the AdMob AdSize.
package c.c.b.b.a;

public class e_2 {
    public static final e_2 l = new e_2();
}
