package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {


    public static Retrofit retrofit;

    public static Retrofit getRetrofit(String BaseUrl) {
        // The first BaseUrl is cached. Later calls with another URL still get the first instance.
        if (retrofit==null) {
            // Create a very simple REST adapter which points the HTTP Connection API endpoint.
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			// Each of the three builder fields gets 10000 ms, that is 10 s.
			builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
			builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
			builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
			builder.retryOnConnectionFailure(true);
			OkHttpClient client = builder.build();
			// Gson instance
			Gson gson = new GsonBuilder().setLenient().create();
			// Retrofit instance for the given base url
			retrofit = new Retrofit.Builder()
					.baseUrl(BaseUrl)
					.client(client)
					.addConverterFactory(GsonConverterFactory.create(gson))
					// Callbacks on the main thread, as Retrofit's Android platform gives them on a device.
					.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
					.build();
        }
        return retrofit;
    }
}
