package app.network2;

import com.dorvonix.base.bean.BJBean;
import com.dorvonix.base.bean.DeviceAntianBean;
import com.dorvonix.base.bean.FingerprintBean;
import com.dorvonix.base.xapi.XApiResult;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

import u8836u7229u7ac8u7cf4u9b1au7c72u9b1a.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u8836u9c45u9f15;
import u8836u7229u7ac8u7cf4u9b1au7c72u9b1a.u7cf4u7c72u8c9cu9c45u9c45u7ac8u8836.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2;

/**
 * Suspend endpoints whose paths are relative. They resolve against the base URL chosen by the
 * client's host type.
 */
public interface ReportApi {
    /**
     * Request bodies are plain maps, serialized by the client's converter factory.
     */
    @POST("s.gif")
    Object reportLog(@Body Map<String, Object> params, Continuation<? super XApiResult<Object>> callback);

    @POST("zero/v1/luck/load")
    Object loadLuck(@Body Map<String, Object> params, Continuation<? super XApiResult<String>> callback);

    @POST("device/antian")
    Object getAntianDevice(@Body Map<String, Object> params, Continuation<? super XApiResult<DeviceAntianBean>> callback);

    @POST("launch/channelV1")
    Object getLaunchChannel(@Body Map<String, Object> params, Continuation<? super XApiResult<BJBean>> callback);

    @POST("device/fingerprint")
    Object getFingerprint(@Body Map<String, Object> params, Continuation<? super XApiResult<FingerprintBean>> callback);

    /**
     * Ad log reports resolve against whichever host the client was built with, so the client's
     * host type must match.
     */
    @POST("hlAdLog/report")
    Object reportAdLog(@Body Map<String, Object> params, Continuation<? super XApiResult<Object>> callback);

    @u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2("track/register")
    Object registerTrack(@u8836u9c45u9f15 Map<String, Object> params, Continuation<? super XApiResult<Object>> callback);
}
