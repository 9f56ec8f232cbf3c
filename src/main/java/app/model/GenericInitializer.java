package app.model;

import common.core.base.shared.util.AppUtils;

public class GenericInitializer<T> {

    public T data;
    public String time;

    /**
     * Construction stamps the request with the current time (AppUtils.formatNow); data is the payload.
     */
    public GenericInitializer() {
        time = AppUtils.formatNow("dd/MM/yyyy HH:mm:ss");
    }

}
