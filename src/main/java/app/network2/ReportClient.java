/*
 * Builds a Retrofit ReportApi once, on first use, with a base URL chosen by the host type passed
 * to the constructor. The constructor only stores a lazy factory. The first getService call
 * creates the OkHttp client, picks the host and creates the service, and later calls reuse that
 * instance. The client adds the shared headers, HTTP logging and body buffering, and takes its
 * cookie jar from CookieStore.
 */
package app.network2;

import app.ext.CookieStore;
import app.remote.config.OaidStore;

import com.dorvonix.base.utils.XMmkvUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ReportClient {
    /**
     * Kotlin Lazy that wraps ServiceFactory; its value is computed on the first getValue call and
     * then kept.
     */
    public final Lazy reportService;

    public ReportClient(int hostType) {
        // Builds the Retrofit service on first access
        final class ServiceFactory extends Lambda implements Function0 {
            public final int hostType;

            @Override
            public Object invoke() {
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // Full body logging is used only when the stored debug flag is true; otherwise
                // only the request and response lines are logged.
                loggingInterceptor.setLevel(XMmkvUtils.INSTANCE.getBoolean("app_is_log_debug", false)
                        ? HttpLoggingInterceptor.Level.BODY
                        : HttpLoggingInterceptor.Level.BASIC);
                // addInterceptor returns the same builder, so clientBuilder and builder are one
                // object and the cookie jar set below still applies. The interceptors handle the
                // request in the order they are added.
                OkHttpClient.Builder clientBuilder = builder.addInterceptor(new HeaderInterceptor(new HashMap<>()))
                        .addInterceptor(loggingInterceptor)
                        .addInterceptor(new LoggingInterceptor());
                long timeout = 5;
                TimeUnit unit = TimeUnit.SECONDS;
                clientBuilder.connectTimeout(timeout, unit).readTimeout(timeout, unit).retryOnConnectionFailure(true);
                builder.cookieJar(CookieStore.INSTANCE.getCookieJar());
                retrofitBuilder.client(builder.build());
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                String host = "https://log.service-a.example/";
                String testLogHost = "https://t-log.service-a.example/";
                String adLogHost = "https://adlog.service-a.example/";
                String testAdLogHost = "https://t-adlog.service-a.example/";
                String testDeviceHost = "https://t-device.service-a.example/";
                String deviceHost = "https://device.service-a.example/";
                // Base URL depends on the host type; test hosts are used in the test environment
                if (hostType != 2) {
                    if (hostType != 4) {
                        if (hostType != 5) {
                            if (hostType != 6) {
                                if (hostType != 7) {
                                    // Any other host type leaves host null, and the check below
                                    // then fails.
                                    host = null;
                                } else if (OaidStore.INSTANCE.isTestEnv()) {
                                    host = "https://t-app-log.service-a.example/";
                                } else {
                                    host = "https://applog.service-a.example/";
                                }
                            } else if (OaidStore.INSTANCE.isTestEnv()) {
                                host = testDeviceHost;
                            } else {
                                host = deviceHost;
                            }
                        } else if (OaidStore.INSTANCE.isTestEnv()) {
                            host = testAdLogHost;
                        } else {
                            host = adLogHost;
                        }
                    } else if (OaidStore.INSTANCE.isTestEnv()) {
                        host = testLogHost;
                    }
                } else if (OaidStore.INSTANCE.isTestEnv()) {
                    host = "https://t-app.service-b.example/";
                } else {
                    host = "https://app.service-b.example/";
                }
                if (host == null) {
                    // For an unknown host type this throws UninitializedPropertyAccessException
                    // during the first getService call, so the error appears at first use, not
                    // when ReportClient is constructed.
                    Intrinsics.throwUninitializedPropertyAccessException("host");
                    throw null;
                }
                retrofitBuilder.baseUrl(host);
                return retrofitBuilder.build()
                        .create(ReportApi.class);
            }

            public ServiceFactory(int hostType) {
                super(0);
                this.hostType = hostType;
            }
        }
        reportService = LazyKt.lazy(new ServiceFactory(hostType));
    }

    public final ReportApi getService() {
        // The first call here runs the whole setup in ServiceFactory; later calls return the same
        // cached service.
        return (ReportApi) this.reportService.getValue();
    }
}
