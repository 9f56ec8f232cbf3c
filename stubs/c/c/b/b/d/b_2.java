// Stands in for the Play Services ConnectionResult.
package c.c.b.b.d;

public class b_2 {
}
