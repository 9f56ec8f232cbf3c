// Stands in for the Play Services IObjectWrapper: carries a camera operation or an icon (see c.b.p0.t.d_2).
package c.c.b.b.e;

public interface b_2 {
}
