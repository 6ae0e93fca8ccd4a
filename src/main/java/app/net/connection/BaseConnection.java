package app.net.connection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import app.net.options.MapRequestOptions;
import app.net.options.RequestOptions;
import app.net.proxy.ProxyConfig;

public abstract class BaseConnection {

    public final String tag = getClass().getSimpleName();

    /** 已连接的HttpURLConnection */
    public HttpURLConnection connection;


    public BaseConnection(String url, SSLSocketFactory socketFactory, ProxyConfig proxy) throws IOException {

        // The URL constructor throws MalformedURLException, an IOException, so a bad url fails
        // here before any setup runs.
        connection = openConnection(new URL(url), socketFactory, proxy);

        connection.setUseCaches(false);
        connection.setDoInput(true);
        // getMethod() and setupHeaders() are subclass overrides called from this constructor, so
        // they run before subclass fields are initialised and must rely only on connection.
        connection.setRequestMethod(getMethod());

        setupHeaders();
    }

    /**
     * Both branches return a ConnectionWrapper, so callers always see runtime failures of the
     * underlying connection as IOException rather than unchecked exceptions.
     */
    public final HttpURLConnection openConnection(URL url, SSLSocketFactory factory, ProxyConfig proxy) throws IOException {
        // The cast to HttpsURLConnection is only taken for an https scheme; comparing in Locale.US
        // keeps the match stable whatever the default locale.
        if ("https".equals(url.getProtocol().toLowerCase(Locale.US))) {
            HttpsURLConnection connection;
            try {
                if (proxy == null) {
                    connection = (HttpsURLConnection) url.openConnection();
                } else {
                    InetSocketAddress address = new InetSocketAddress(proxy.getHost(), proxy.getPort());
                    // The proxy is always treated as an HTTP proxy, whatever kind of server the
                    // host and port name.
                    connection = (HttpsURLConnection) (url.openConnection(new Proxy(Proxy.Type.HTTP, address)));

                    // 只有走代理时才设置 SSLSocketFactory
                    if (factory != null) {
                        connection.setSSLSocketFactory(factory);
                    }
                }
            } catch (Error e) {
                // An Error thrown while opening an https connection is rethrown as a checked
                // IOException so it takes the same path as other I/O failures.
                throw new IOException("open connection filed", e);
            }
            return new ConnectionWrapper(connection);

        } else {
            HttpURLConnection connection;
            if (proxy == null) {
                connection = (HttpURLConnection) url.openConnection();
            } else {
                InetSocketAddress address = new InetSocketAddress(proxy.getHost(), proxy.getPort());
                connection = (HttpURLConnection) (url.openConnection(new Proxy(Proxy.Type.HTTP, address)));
            }
            return new ConnectionWrapper(connection);
        }
    }


    /**
     * Does nothing when either argument is null. Throws ClassCastException if config is not a
     * MapRequestOptions.
     */
    public final void applyConfig(RequestOptions config) {
        if (connection == null || config == null) {
            return;
        }

        // 设置超时
        MapRequestOptions mapConfig = (MapRequestOptions) config;
        String check = mapConfig.values.get("CONNECT_TIMEOUT");
        // Missing values fall back to 5000 ms connect and 3000 ms read; a present but non-numeric
        // value throws NumberFormatException.
        int connectTimeout = (check == null) ? 5000 : Integer.parseInt(check);
        connection.setConnectTimeout(connectTimeout);
        check = mapConfig.values.get("READ_TIMEOUT");
        int readTimeout = (check == null) ? 3000 : Integer.parseInt(check);
        connection.setReadTimeout(readTimeout);

        // 其他选项
        HttpURLConnection.setFollowRedirects(mapConfig.getBoolean("FOLLOW_REDIRECTS", HttpURLConnection.getFollowRedirects()));
        connection.setUseCaches(mapConfig.getBoolean("USE_CACHES", connection.getDefaultUseCaches()));
        connection.setInstanceFollowRedirects(mapConfig.getBoolean("INSTANCE_FOLLOW_REDIRECTS", connection.getInstanceFollowRedirects()));
        check = mapConfig.values.get("CHUNKED_STREAMING_MODE");
        // -1 means unset; any other value, including 0, is passed through and switches the
        // connection into that streaming mode.
        int chunkedModel = (check == null) ? -1 : Integer.parseInt(check);
        if (-1 != chunkedModel) {
            connection.setChunkedStreamingMode(chunkedModel);
        }
        check = mapConfig.values.get("FIXED_LENGTH_STREAMING_MODE");
        int fixedLengthModel = (check == null) ? -1 : Integer.parseInt(check);
        if (-1 != fixedLengthModel) {
            connection.setFixedLengthStreamingMode(fixedLengthModel);
        }

        connection.setAllowUserInteraction(mapConfig.getBoolean("ALLOW_USER_INTERACTION", HttpURLConnection.getDefaultAllowUserInteraction()));

        check = mapConfig.values.get("IF_MODIFIED_SINCE");
        // -1 means unset; the value is a time in epoch milliseconds sent as If-Modified-Since.
        long modifyTime = (check == null) ? -1L : Long.parseLong(check);
        if (-1L != modifyTime) {
            connection.setIfModifiedSince(modifyTime);
        }

        // 设置header
        Map<String, String> headers = mapConfig.headers;
        // Headers from the config are applied after setupHeaders() ran, so an entry with the same
        // name replaces the subclass default.
        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                connection.setRequestProperty(h.getKey(), h.getValue());
            }
        }
    }

    public abstract void setupHeaders();

    public abstract String getMethod();
}
