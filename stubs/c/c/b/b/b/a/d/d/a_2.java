// Stands in for the Google Sign-In GoogleSignInOptionsExtensionParcelable.
package c.c.b.b.b.a.d.d;

public class a_2 {
}
