// Stands in for the Google Sign-In Auth: e is GOOGLE_SIGN_IN_API, b the sign-in client's key.
package c.c.b.b.b.a;

public class a_2 {
    public static final c.c.b.b.d.m.a_2 e = new c.c.b.b.d.m.a_2();
    public static final Object b = new Object();
}
