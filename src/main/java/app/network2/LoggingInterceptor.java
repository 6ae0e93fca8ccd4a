/*
 * Interceptor that reads the whole response body into a string and returns a copy of the response
 * whose new body is built from that string and the original content type.
 */
package app.network2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        MediaType contentType = null;
        ResponseBody body = response.body();
        if (body != null) {
            contentType = body.contentType();
        }
        ResponseBody responseBody = response.body();
        String bodyString = null;
        if (responseBody != null) {
            // string() consumes the original body, so a fresh body has to be set on the returned
            // response.
            bodyString = responseBody.string();
        }
        ResponseBody body2 = null;
        if (bodyString != null) {
            body2 = ResponseBody.Companion.create(bodyString, contentType);
        }
        return response.newBuilder().body(body2).build();
    }
}
