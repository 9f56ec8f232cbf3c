// Stands in for the Google Maps RuntimeRemoteException.
package c.c.b.b.j.h;

import android.os.RemoteException;

public class d_2 extends RuntimeException {
    public d_2(RemoteException e) {
        super(e);
    }
}
