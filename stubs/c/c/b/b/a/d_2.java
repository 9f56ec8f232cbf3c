// Stands in for the AdMob AdRequest and its Builder (a_2, whose data a holds the test devices d).
package c.c.b.b.a;

import java.util.HashSet;
import java.util.Set;

public class d_2 {
    public d_2(a_2 builder, Object unused) {
    }

    public static class a_2 {
        public final Data a = new Data();
    }

    public static class Data {
        public final Set<String> d = new HashSet<>();
    }
}
