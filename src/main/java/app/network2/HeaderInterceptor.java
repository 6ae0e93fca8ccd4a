/*
 * OkHttp interceptor that copies every entry of its map onto each outgoing request as a header,
 * then sends the request on. If sending fails with UnknownHostException, it reloads the XokUtils
 * base URL config, swaps the old base URL for the new one in the request URL and sends the request
 * once more. Any other failure passes through unchanged.
 */
package app.network2;

import android.os.Build;

import androidx.annotation.RequiresApi;

import app.remote.config.OaidStore;
import app.logging.LibLogger;

import com.dorvonix.ok.XokUtils;
import com.dorvonix.ok.yapi.BuConfig;

import java.net.UnknownHostException;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    public final Map<String, Object> headers;

    @Override
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public Response intercept(Interceptor.Chain chain) {
        try {
            Intrinsics.checkNotNullParameter(chain, "chain");
            Request originalRequest = chain.request();
            Map<String, Object> map = this.headers;
            Request.Builder builder = originalRequest.newBuilder();
            // Each value is turned into text with String.valueOf. A null value stops the request
            // with a NullPointerException, and header() replaces any earlier header with the same
            // name.
            if (map.size() > 0) {
                for (String key : map.keySet()) {
                    Object value = map.get(key);
                    Objects.requireNonNull(value);
                    builder.header(key, String.valueOf(value));
                }
            }
            builder.method(originalRequest.method(), originalRequest.body());
            Request request = builder.build();
            Response response;
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                if (!(e instanceof UnknownHostException)) {
                    throw e;
                }
                // Host could not be resolved: reload the base URL config and retry against the new host
                try {
                    XokUtils utils = XokUtils.INSTANCE;
                    String baseUrl = utils.getBaseUrl();
                    utils.setConfig(new BuConfig(OaidStore.INSTANCE.isTestEnv()));
                    // The base URL is read both before and after setConfig, and every
                    // case-sensitive match of the old base in the URL is replaced. With old base X
                    // and new base Y, the URL X + "v1/a" becomes Y + "v1/a".
                    Request retryRequest = builder.url(StringsKt.replace(request.url().toString(), baseUrl,
                            utils.getBaseUrl(), false)).build();
                    LibLogger.log("okhttp",
                            retryRequest.url().toString() + "=============\u65b0\u7684\u8bf7\u6c42url==============");
                    response = chain.proceed(retryRequest);
                } catch (Exception e1) {
                    throw e1;
                }
            }
            return response;
        } catch (Throwable th) {
            // Rethrows the throwable unchanged, so checked exceptions can escape even though
            // intercept declares none.
            throw sneakyThrow(th);
        }
    }

    public HeaderInterceptor(Map<String, ? extends Object> map) {
        this.headers = (Map<String, Object>) map;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
