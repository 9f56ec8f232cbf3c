// Stands in for the Google Maps IMarkerDelegate.
package c.c.b.b.h.h;

import android.os.RemoteException;

public interface g_2 {
    void remove() throws RemoteException;
}
