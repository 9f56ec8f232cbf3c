package app.model;

import c.c.b.c.g0.h_2;

public class GenericInitializer<T> {

    public T data;
    public String time;

    /**
     * Construction stamps the request with the current time (h_2.k); data is the payload.
     */
    public GenericInitializer() {
        time = h_2.k("dd/MM/yyyy HH:mm:ss");
    }

}
