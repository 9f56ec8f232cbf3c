// Stands in for statics of Google Play Services that the decompiler merged here (t.d_2): Preconditions,
// CameraUpdateFactory, BitmapDescriptorFactory and SafeParcelableSerializer.
package c.b.p0;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class t {
    /**
     * Unlike the Play Services classes, k never checks the calling thread (checkMainThread throws
     * IllegalStateException off the main thread), and i works with no maps initialization, where
     * BitmapDescriptorFactory throws until the maps SDK is initialized.
     */
    public static final class d_2 {
        /** BitmapDescriptorFactory's delegate, ready without any set-up call. */
        public static c.c.b.b.h.h.d_2 i = Icon::new;

        /** checkMainThread. */
        public static void k(String message) {
        }

        /** checkNotNull. */
        public static <T> T o(T reference) {
            if (reference == null) {
                throw new NullPointerException();
            }
            return reference;
        }

        public static <T> T p(T reference, Object message) {
            if (reference == null) {
                throw new NullPointerException(String.valueOf(message));
            }
            return reference;
        }

        /** checkArgument. */
        public static void e(boolean ok, Object message) {
            if (!ok) {
                throw new IllegalArgumentException(String.valueOf(message));
            }
        }

        /** CameraUpdateFactory's delegate. */
        public static CameraUpdateFactory K2() {
            return new CameraUpdateFactory();
        }

        /** newLatLngZoom. */
        public static CameraUpdate e0(LatLng target, float zoom) {
            return new CameraUpdate((CameraOp) p -> new CameraPosition(target, zoom, p.tilt, p.bearing));
        }

        /** newCameraPosition. */
        public static CameraUpdate d0(CameraPosition position) {
            return new CameraUpdate((CameraOp) p -> position);
        }

        /** deserializeFromIntentExtra: null when the extra is absent. */
        public static <T> T I(Intent intent, String key, Parcelable.Creator<T> creator) {
            byte[] bytes = intent.getByteArrayExtra(key);
            if (bytes == null) {
                return null;
            }
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            T result = creator.createFromParcel(parcel);
            parcel.recycle();
            return result;
        }

        /** A camera operation: the new position from the current one. */
        public interface CameraOp extends IObjectWrapper {
            CameraPosition apply(CameraPosition current);
        }

        public static class CameraUpdateFactory {
            /** newLatLng. */
            public IObjectWrapper o4(LatLng target) throws RemoteException {
                return (CameraOp) p -> new CameraPosition(target, p.zoom, p.tilt, p.bearing);
            }

            /** One zoom level out. */
            public IObjectWrapper V3() throws RemoteException {
                return (CameraOp) p -> new CameraPosition(p.target, p.zoom - 1.0F, p.tilt, p.bearing);
            }

            /** One zoom level in. */
            public IObjectWrapper w5() throws RemoteException {
                return (CameraOp) p -> new CameraPosition(p.target, p.zoom + 1.0F, p.tilt, p.bearing);
            }
        }

        /** A marker icon by drawable resource. */
        public static class Icon implements IObjectWrapper {
            public final int resId;

            public Icon(int resId) {
                this.resId = resId;
            }
        }
    }
}
