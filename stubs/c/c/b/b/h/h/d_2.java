// Stands in for the Google Maps IBitmapDescriptorFactoryDelegate.
package c.c.b.b.h.h;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface d_2 {
    IObjectWrapper I2(int resId) throws RemoteException;
}
