/*
 * Keeps a shared map from domain names to base URLs, and an interceptor that takes a request's
 * Domain-Name header out and takes scheme, host and port from the map entry it names. Path and
 * query stay. Listeners registered earlier are told before and after each rewrite. with() adds the
 * interceptor to a client builder and putDomain fills the map, in either order, since the lookup
 * happens when each request is sent.
 */
package com.norrarix.ddbeslibrary.request.urlManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lets one Retrofit client reach several hosts: a request carrying the header
 * {@link #DOMAIN_NAME_HEADER} is sent to the base URL registered under that name with
 * {@link #putDomain}; other requests pass unchanged.
 */
public class RetrofitUrlManager {

    public static final String DOMAIN_NAME_HEADER = "Domain-Name";

    /**
     * ConcurrentHashMap lets putDomain run while requests on OkHttp threads read the map.
     */
    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    /**
     * Guarded by synchronized(listeners) on every access.
     */
    private final List<onUrlChangeListener> listeners = new ArrayList<>();
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    /**
     * The holder class loads on the first getInstance call, so the instance is made lazily and
     * once, without explicit locking.
     */
    private static class Holder {
        private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    }

    public static RetrofitUrlManager getInstance() {
        return Holder.INSTANCE;
    }

    private RetrofitUrlManager() {
    }

    /** Adds the switching interceptor to the builder and returns it. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        Utils.checkNotNull(builder, "builder cannot be null");
        return builder.addInterceptor(interceptor);
    }

    public void putDomain(String domainName, String domainUrl) {
        Utils.checkNotNull(domainName, "domainName cannot be null");
        // Putting a name again replaces its URL for later requests.
        domains.put(domainName, Utils.checkUrl(domainUrl));
    }

    public void registerUrlChangeListener(onUrlChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME_HEADER);
        if (domainName == null) {
            return request;
        }
        // The header is removed even for an unknown name, so it never reaches the server.
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME_HEADER);
        HttpUrl domain = domains.get(domainName);
        if (domain == null) {
            // An unregistered name leaves the URL as it was, and no listener is called.
            return builder.build();
        }
        HttpUrl oldUrl = request.url();
        onUrlChangeListener[] current;
        synchronized (listeners) {
            // The snapshot is taken under the lock, so listeners run without holding it, and a
            // registration made during the loops cannot break them.
            current = listeners.toArray(new onUrlChangeListener[0]);
        }
        for (onUrlChangeListener listener : current) {
            listener.onUrlChangeBefore(domain, domainName);
        }
        HttpUrl newUrl = oldUrl.newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .build();
        for (onUrlChangeListener listener : current) {
            listener.onUrlChanged(newUrl, oldUrl);
        }
        return builder.url(newUrl).build();
    }
}
