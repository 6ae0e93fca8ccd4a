/*
 * Retrofit service that declares the report endpoints. Each is a POST that sends the map as a JSON
 * body through Gson and returns a WmApiResult. The Continuation parameter makes each method a
 * Kotlin suspend function. The paths are relative, so the host they reach is the base URL that
 * ReportClient chose for its host type.
 */
package app.network2;

import com.dorvonix.base.bean.BJBean;
import com.dorvonix.base.bean.DeviceAntianBean;
import com.dorvonix.base.bean.FingerprintBean;
import com.soldalin.video.cucumber.api.WmApiResult;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportApi {
    /**
     * Tracking pixel endpoint; the type of the result's data is left as Object.
     */
    @POST("s.gif")
    Object trackPixel(@Body Map<String, Object> params, Continuation<? super WmApiResult<Object>> callback);

    @POST("zero/v1/luck/load")
    Object loadLuck(@Body Map<String, Object> params, Continuation<? super WmApiResult<String>> callback);

    @POST("device/antian")
    Object getAntianDevice(@Body Map<String, Object> params, Continuation<? super WmApiResult<DeviceAntianBean>> callback);

    @POST("launch/channelV1")
    Object getLaunchChannel(@Body Map<String, Object> params, Continuation<? super WmApiResult<BJBean>> callback);

    @POST("device/fingerprint")
    Object getFingerprint(@Body Map<String, Object> params, Continuation<? super WmApiResult<FingerprintBean>> callback);

    @POST("hlAdLog/report")
    Object reportAdLog(@Body Map<String, Object> params, Continuation<? super WmApiResult<Object>> callback);

    @POST("track/register")
    Object registerTrack(@Body Map<String, Object> params, Continuation<? super WmApiResult<Object>> callback);
}
