package app.model;

import c.c.b.c.g0.h_2;

public class GenericInitializer<T> {

    /**
     * Construction passes the date pattern to h_2.k. T is not used here.
     */
    public GenericInitializer() {
        h_2.k("dd/MM/yyyy HH:mm:ss");
    }

}
