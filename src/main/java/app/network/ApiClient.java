package app.network;

import c.c.c.a0;
import c.c.c.c0.o;
import c.c.c.j;

import f.t;
import f.x;

import h.u;
import h.y;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ApiClient {


    public static y retrofit;

    public static y getRetrofit(String BaseUrl) {
        // The first BaseUrl is cached. Later calls with another URL still get the first instance.
        if (retrofit==null) {
            // Create a very simple REST adapter which points the HTTP Connection API endpoint.
			x.b_2 builder = new x.b_2();
			// Each of the three builder fields gets 10000 ms, that is 10 s.
			builder.u = f.j0.c_2.c("timeout", 10000L, TimeUnit.MILLISECONDS);
			builder.v = f.j0.c_2.c("timeout", 10000L, TimeUnit.MILLISECONDS);
			builder.t = f.j0.c_2.c("timeout", 10000L, TimeUnit.MILLISECONDS);
			builder.r=true;
			x client = new x(builder);
			// Gson instance
			o excluder = o.g;
			c.c.c.x longSerializationPolicy = c.c.c.x.DEFAULT;
			c.c.c.c_2 fieldNamingPolicy = c.c.c.c_2.IDENTITY;
			HashMap instanceCreators = new HashMap<>();
			List<a0> factories = new ArrayList<>();
			List hierarchyFactories = new ArrayList<>();
			int size = factories.size();
			// With both factory lists empty, capacity is 0 + 0 + 3 = 3, and both reversals below
			// change nothing.
			int capacity = hierarchyFactories.size() + size + 3;
			ArrayList allFactories = new ArrayList<>(capacity);
			allFactories.addAll(factories);
			Collections.reverse(allFactories);
			ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
			Collections.reverse(reversedHierarchyFactories);
			allFactories.addAll(reversedHierarchyFactories);
			j gson = new j(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, true, false, longSerializationPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);
			// Retrofit instance for the given base url
			u platform = u.a;
			List converterFactories = new ArrayList<>();
			ArrayList callAdapterFactories = new ArrayList<>();
			h.a0.b(BaseUrl, "baseUrl == null");
			t.a_2 urlBuilder = new t.a_2();
			urlBuilder.d(null, BaseUrl);
			t baseUrl = urlBuilder.a();
			h.a0.b(baseUrl, "baseUrl == null");
			List<String> pathSegments = baseUrl.f_4;
			// The URL must end in "/". A base of ".../api/" has segments api and "", so it passes;
			// ".../api" throws.
			if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
				String message = "baseUrl must end in /: " + baseUrl;
				throw new IllegalArgumentException(message);
			}
			h.a0.b(client, "client == null");
			h.a0.b(client, "factory == null");
			h.b0.a.a_2 gsonConverterFactory = new h.b0.a.a_2(gson);
			h.a0.b(gsonConverterFactory, "factory == null");
			converterFactories.add(gsonConverterFactory);
			Executor executor = platform.b();
			ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
			allCallAdapterFactories.addAll(platform.a(executor));
			// That is 1 + 1 = 2 (the leading entry plus Gson), before the platform's count is
			// added.
			int converterCount = converterFactories.size() + 1;
			int converterCapacity = platform.d() + converterCount;
			ArrayList allConverterFactories = new ArrayList<>(converterCapacity);
			// Order matters: this entry comes before the Gson factory, and the platform's
			// factories come last.
			allConverterFactories.add(new h.a_2());
			allConverterFactories.addAll(converterFactories);
			allConverterFactories.addAll(platform.c());
			List converters = Collections.unmodifiableList(allConverterFactories);
			List callAdapters = Collections.unmodifiableList(allCallAdapterFactories);
			retrofit = new y(client, baseUrl, converters, callAdapters, executor, false);
        }
        return retrofit;
    }
}
