// Stands in for the AdMob AdListener: b is onAdFailedToLoad, e onAdLoaded.
package c.c.b.b.a;

public abstract class b_2 {
    public void b(int errorCode) {
    }

    public void e() {
    }
}
