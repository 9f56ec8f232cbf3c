// Stands in for the Play Services IObjectWrapper: carries a camera operation or an icon (see c.b.p0.t.d_2).
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
