package app.model;

import common.core.base.shared.util.AppUtils;

import com.torberel.androidcompass.utils.NDKHelper;

public class AppInitializer {
    /**
     * Constructing this has side effects: it calls AppUtils.formatNow with a date pattern, then getk on
     * a new NDKHelper and drops any result.
     */
    public AppInitializer() {
        AppUtils.formatNow("dd/MM/yyyy HH:mm:ss");
        new NDKHelper().getk();
    }
}
