// Stands in for the Play Services GoogleApiClient, its Builder (a_2) and OnConnectionFailedListener (c_2).
package c.c.b.b.d.m;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class e_2 {
    public final Context context;
    public final Map<c.c.b.b.d.m.a_2, Object> options;

    public e_2(Context context, Map<c.c.b.b.d.m.a_2, Object> options) {
        this.context = context;
        this.options = options;
    }

    /** getContext. */
    public Context i() {
        return context;
    }

    /** getClient: the sign-in client, holding the options registered for the sign-in Api. */
    public SignInClient h(Object clientKey) {
        return new SignInClient((GoogleSignInOptions) options.get(c.c.b.b.b.a.a_2.e));
    }

    public static class SignInClient {
        public final GoogleSignInOptions E;

        public SignInClient(GoogleSignInOptions options) {
            E = options;
        }
    }

    public static class a_2 {
        public final Context context;
        public final Set<String> a = new HashSet<>();
        public final Set<String> b = new HashSet<>();
        public final Map<c.c.b.b.d.m.a_2, Object> g = new HashMap<>();
        public c.c.b.b.d.m.n.h_2 h;
        public int i;
        public c_2 j;

        public a_2(Context context) {
            this.context = context;
        }

        /** build. */
        public e_2 a() {
            return new e_2(context, g);
        }
    }

    public interface c_2 {
        void u0(c.c.b.b.d.b_2 result);
    }
}
