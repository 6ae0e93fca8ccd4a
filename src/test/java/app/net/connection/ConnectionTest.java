package app.net.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import app.net.options.MapRequestOptions;
import app.net.proxy.ProxyConfig;

/** Options applied to a connection, and the wrapper's error translation. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    @Test
    public void applyConfigSetsTimeoutsOptionsAndHeaders() throws Exception {
        // Creating the connection does not connect, so nothing needs to listen on this address.
        MultipartConnection c = new MultipartConnection("http://127.0.0.1:9/upload", null, null);
        assertTrue(c.connection instanceof ConnectionWrapper);
        assertEquals("POST", c.connection.getRequestMethod());
        assertTrue(c.connection.getDoOutput());

        MapRequestOptions options = new MapRequestOptions();
        options.values.put("CONNECT_TIMEOUT", "1234");
        options.values.put("USE_CACHES", "true");
        options.values.put("INSTANCE_FOLLOW_REDIRECTS", "false");
        options.values.put("IF_MODIFIED_SINCE", "1000");
        options.headers.put("Content-Type", "text/plain");
        c.applyConfig(options);

        assertEquals(1234, c.connection.getConnectTimeout());
        // The read timeout was not among the options, so this is the 3000 ms default that
        // applyConfig keeps.
        assertEquals(3000, c.connection.getReadTimeout());
        assertTrue(c.connection.getUseCaches());
        assertFalse(c.connection.getInstanceFollowRedirects());
        assertEquals(1000L, c.connection.getIfModifiedSince());
        assertEquals("text/plain", c.connection.getRequestProperty("Content-Type"));
    }

    @Test
    public void applyConfigDefaultsAndBadValues() throws Exception {
        MultipartConnection c = new MultipartConnection("http://127.0.0.1:9/upload", null, null);
        // Null options and empty options both leave the defaults: 5000 ms connect, 3000 ms read.
        c.applyConfig(null);
        c.applyConfig(new MapRequestOptions());
        assertEquals(5000, c.connection.getConnectTimeout());
        assertEquals(3000, c.connection.getReadTimeout());

        MapRequestOptions bad = new MapRequestOptions();
        bad.values.put("READ_TIMEOUT", "soon");
        // A value that is not a number is not skipped; the NumberFormatException reaches the
        // caller.
        assertThrows(NumberFormatException.class, () -> c.applyConfig(bad));
        // A string with no scheme already fails in the constructor, as an IOException.
        assertThrows(IOException.class, () -> new MultipartConnection("no url", null, null));
    }

    @Test
    public void proxiedHttpsUploadUsesTheGivenSocketFactory() throws Exception {
        SSLContext tls = SSLContext.getInstance("TLS");
        // Default key and trust managers; the context is only needed for a distinct factory
        // instance to compare by identity.
        tls.init(null, null, null);
        SSLSocketFactory factory = tls.getSocketFactory();
        ProxyConfig proxy = new ProxyConfig() {
            public String getHost() { return "127.0.0.1"; }
            public int getPort() { return 9; }
        };
        MultipartConnection c = new MultipartConnection("https://127.0.0.1:9/upload", factory, proxy);
        // The factory must reach the HttpsURLConnection behind the wrapper even when a proxy is
        // set.
        assertSame(factory, ((HttpsURLConnection) ((ConnectionWrapper) c.connection).delegate).getSSLSocketFactory());
    }

    @Test
    public void wrapperTurnsRuntimeFailuresIntoIOException() throws Exception {
        // Each overridden method throws a runtime exception so the test sees how the wrapper
        // converts it; disconnect and usingProxy only fill the abstract methods.
        HttpURLConnection broken = new HttpURLConnection(new URL("http://127.0.0.1:9/")) {
            @Override
            public void connect() {
                throw new IllegalStateException("boom");
            }

            @Override
            public int getResponseCode() {
                throw new IllegalStateException("boom");
            }

            @Override
            public void setRequestMethod(String method) {
                throw new IllegalStateException("boom");
            }

            @Override
            public java.util.Map<String, java.util.List<String>> getHeaderFields() {
                throw new IllegalStateException("boom");
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
        ConnectionWrapper wrapper = new ConnectionWrapper(broken);

        // The message starts with the wrapper's fixed prefix and keeps the cause's own text.
        IOException e = assertThrows(IOException.class, wrapper::connect);
        assertTrue(e.getMessage().startsWith("System Error: AVL SDK catch HttpURLConnection exception"));
        assertTrue(e.getMessage().contains("boom"));
        assertThrows(IOException.class, wrapper::getResponseCode);
        // setRequestMethod may only throw ProtocolException, so a failure there comes out as that
        // type.
        assertThrows(ProtocolException.class, () -> wrapper.setRequestMethod("POST"));
        // A failing header lookup yields an empty map instead of an exception.
        assertTrue(wrapper.getHeaderFields().isEmpty());
        assertSame(broken, wrapper.delegate);
        // A null delegate is refused at construction.
        assertThrows(IllegalArgumentException.class, () -> new ConnectionWrapper(null));
    }
}
