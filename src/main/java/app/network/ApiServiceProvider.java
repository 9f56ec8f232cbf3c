package app.network;

import com.torberel.androidcompass.utils.NDKHelper;

public class ApiServiceProvider {

	/**
	 * Read once when the class loads; every account and content call uses this value as its base.
	 */
	public static String baseUrlToken = new NDKHelper().getBaseUrlToken();

    public static AccountApi getAccountService() {
        return ApiClient.getRetrofit(baseUrlToken).create(AccountApi.class);
    }

    public static ContentApi getContentService() {
        return ApiClient.getRetrofit(baseUrlToken).create(ContentApi.class);
    }

}
