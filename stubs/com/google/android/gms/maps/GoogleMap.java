// Stands in for the Google Maps GoogleMap: its delegate keeps camera, zoom bounds, map type, markers,
// flags and listeners in memory.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import androidx.fragment.app.Fragment;

import c.b.p0.t;
import c.c.b.b.h.h.g_2;
import c.c.b.b.j.k;
import c.c.b.b.j.l;
import c.c.b.b.j.m;
import c.c.b.b.j.n;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final Delegate a;

    public GoogleMap(Fragment fragment) {
        a = new Delegate(fragment);
    }

    /** moveCamera. */
    public void a(CameraUpdate update) {
        a.apply(update.a);
    }

    /** getUiSettings. */
    public UiSettings c() {
        return a.uiSettings;
    }

    /** setMapType: 1 normal, 2 satellite, 3 terrain. */
    public void d(int type) {
        a.mapType = type;
    }

    /** setMyLocationEnabled. */
    public void e(boolean enabled) {
        // Only recorded: no permission is checked and no location layer is shown, unlike Google
        // Maps, which throws SecurityException without location permission.
        a.myLocationEnabled = enabled;
    }

    public interface a_2 {
    }

    public interface b_3 {
    }

    public interface c_2 {
    }

    public interface SnapshotReadyCallback {
        void a(Bitmap snapshot);
    }

    public static class Delegate {
        public final Fragment fragment;
        public CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 2.0F, 0.0F, 0.0F);
        public float minZoom = 2.0F, maxZoom = 21.0F;
        public int mapType = 1;
        public boolean myLocationEnabled;
        public final UiSettings uiSettings = new UiSettings();
        public final List<MarkerOptions> markers = new ArrayList<>();
        public l L3;
        public n t2;
        public m n1;

        public Delegate(Fragment fragment) {
            this.fragment = fragment;
        }

        /** Applies a camera update at once, the zoom kept within the bounds. */
        public void apply(IObjectWrapper update) {
            CameraPosition p = ((t.d_2.CameraOp) update).apply(camera);
            camera = new CameraPosition(p.target, Math.max(minZoom, Math.min(maxZoom, p.zoom)), p.tilt, p.bearing);
        }

        /** moveCamera. */
        public void K4(IObjectWrapper update) throws RemoteException {
            apply(update);
        }

        /** animateCamera, without animation. */
        public void O4(IObjectWrapper update) throws RemoteException {
            // Jumps at once, where Google Maps animates over time and calls camera listeners; the
            // listeners stored by L3, t2 and n1 are never called here.
            apply(update);
        }

        public float p1() throws RemoteException {
            return minZoom;
        }

        public float K5() throws RemoteException {
            return maxZoom;
        }

        /** addMarker: removing the returned marker again does nothing. */
        public g_2 b7(MarkerOptions options) throws RemoteException {
            markers.add(options);
            return () -> markers.remove(options);
        }

        public void clear() throws RemoteException {
            markers.clear();
        }

        /** snapshot: a mutable bitmap of the map view, handed over on the main looper. */
        public void W5(k callback, IObjectWrapper unused) throws RemoteException {
            View view = fragment.getView();
            boolean laidOut = view != null && view.getWidth() > 0 && view.getHeight() > 0;
            // Before layout this gives a blank 1 by 1 bitmap; after layout it draws only the
            // fragment's view, with no map imagery.
            Bitmap bitmap = Bitmap.createBitmap(laidOut ? view.getWidth() : 1, laidOut ? view.getHeight() : 1, Bitmap.Config.ARGB_8888);
            if (laidOut) {
                view.draw(new Canvas(bitmap));
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.a.a(bitmap));
        }

        public void L3(l listener) throws RemoteException {
            L3 = listener;
        }

        public void t2(n listener) throws RemoteException {
            t2 = listener;
        }

        public void n1(m listener) throws RemoteException {
            n1 = listener;
        }
    }
}
