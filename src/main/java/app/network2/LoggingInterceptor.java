package app.network2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the whole response body and returns a response rebuilt around a copy of it.
 */
public final class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.nanoTime();
        Response response = chain.proceed(chain.request());
        long endTime = System.nanoTime();
        MediaType contentType = null;
        ResponseBody body = response.body();
        if (body != null) {
            contentType = body.contentType();
        }
        ResponseBody responseBody = response.body();
        String bodyString = null;
        if (responseBody != null) {
            // string() consumes and closes the original body, so a new body has to be attached
            // below.
            bodyString = responseBody.string();
        }
        ResponseBody.Companion companion = ResponseBody.Companion;
        ResponseBody body2 = null;
        if (bodyString != null) {
            // The entire body is held in memory. A null body stays null in the rebuilt response.
            body2 = companion.create(bodyString, contentType);
        }
        Response response2 = response.newBuilder().body(body2).build();
        return response2;
    }
}
