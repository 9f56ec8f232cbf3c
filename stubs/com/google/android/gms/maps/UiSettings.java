// Stands in for the Google Maps UiSettings: its four boolean setters are recorded under their own names
// (which real setting each one is cannot be told from the calls). The object is its own delegate a.
package com.google.android.gms.maps;

import android.os.RemoteException;

public class UiSettings {
    public final UiSettings a = this;
    public boolean n2, Q5, h2, Z6;

    public void n2(boolean on) throws RemoteException {
        n2 = on;
    }

    public void Q5(boolean on) throws RemoteException {
        Q5 = on;
    }

    public void h2(boolean on) throws RemoteException {
        h2 = on;
    }

    public void Z6(boolean on) throws RemoteException {
        Z6 = on;
    }
}
