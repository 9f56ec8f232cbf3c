// Stands in for the Google Maps SupportMapFragment: a plain view and one in-memory map
// (GoogleMap), handed to the ready callback by posting to the main looper.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.LifecycleDelegate;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    public final b_2 V = new b_2();

    public SupportMapFragment() {
        V.a = new a_2(new GoogleMap(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A blank FrameLayout, so no map is ever drawn.
        return new FrameLayout(inflater.getContext());
    }

    /** Lifecycle helper: its delegate exists from construction, so no callback is ever queued. */
    public static class b_2 {
        public LifecycleDelegate a;
        public final List<OnMapReadyCallback> h = new ArrayList<>();
    }

    public static class a_2 implements LifecycleDelegate {
        public final MapFragmentDelegate b;

        public a_2(GoogleMap map) {
            b = new MapFragmentDelegate(map);
        }
    }

    public static class MapFragmentDelegate {
        public final GoogleMap map;

        public MapFragmentDelegate(GoogleMap map) {
            this.map = map;
        }

        /** getMapAsync: always the same map, delivered later on the main looper. */
        public void Z4(final c.c.b.b.j.j callback) throws RemoteException {
            // Any thread may call this, while Google Maps requires the main thread.
            new Handler(Looper.getMainLooper()).post(() -> callback.a.j(map));
        }
    }
}
