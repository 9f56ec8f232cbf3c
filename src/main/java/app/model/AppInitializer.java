package app.model;

import c.c.b.c.g0.h_2;

import com.torberel.androidcompass.utils.NDKHelper;

public class AppInitializer {
    /**
     * Constructing this has side effects: it passes the date pattern to h_2.k, then calls getk on
     * a new NDKHelper and drops any result.
     */
    public AppInitializer() {
        h_2.k("dd/MM/yyyy HH:mm:ss");
        new NDKHelper().getk();
    }
}
