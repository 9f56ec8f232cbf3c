// Stands in for the Google Maps IBitmapDescriptorFactoryDelegate.
package c.c.b.b.h.h;

import android.os.RemoteException;

public interface d_2 {
    c.c.b.b.e.b_2 I2(int resId) throws RemoteException;
}
