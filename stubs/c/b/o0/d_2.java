// Stands in for the Facebook CallbackManagerImpl: no login activity result is ever awaited here.
package c.b.o0;

import android.content.Intent;

import c.b.g_2;

import java.util.HashMap;
import java.util.Map;

public class d_2 implements g_2 {
    public static final Map<Integer, a_2> b = new HashMap<>();
    public final Map<Integer, a_2> a = new HashMap<>();

    public interface a_2 {
        boolean a(int resultCode, Intent data);
    }
}
