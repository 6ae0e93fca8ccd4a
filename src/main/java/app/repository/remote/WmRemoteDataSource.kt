/*
 * Fetches update information and submits feedback through the Retrofit service, turning each reply
 * into WmResultData. Each public method wraps a private request function in safeApiCall. Each
 * request function builds a new WmRetrofitClient for NEW_URL on every call, so no client or state
 * is shared. A reply with code 200 becomes Success with its data, and any other code becomes Error
 * holding an IOException.
 */
package app.repository.remote

import com.soldalin.video.cucumber.api.NEW_URL
import com.soldalin.video.cucumber.api.WmRetrofitClient
import com.soldalin.video.cucumber.bean.WmFeedbackBean
import com.soldalin.video.cucumber.bean.WmUpdateBean
import com.soldalin.video.cucumber.bean.WmUpdateRequest
import com.soldalin.video.cucumber.bean.base.WmResultData
import com.soldalin.video.cucumber.util.safeApiCall
import java.io.IOException

// 远程数据源：直接与服务器通信
class WmRemoteDataSource {
    /**
     * 查询当前更新信息
     */
    private suspend fun updateStatus(
        request: WmUpdateRequest
    ): WmResultData<WmUpdateBean> {
        // 网络请求直接调用 API
        val apiResponse = WmRetrofitClient(NEW_URL).service.getUpdate(request)

        // Only the code field decides the result, so 201 or 500 both become Error even when data
        // is present.
        return if (apiResponse.code == 200) {
            WmResultData.Success(apiResponse.data)
        } else {
            // The server message is appended with no separator, so message "timeout" gives "Failed
            // to adtimeout".
            WmResultData.Error(IOException("Failed to ad" + apiResponse.message))
        }
    }

    /**
     *  获取当前更新信息
     */
    suspend fun getUpdateStatus(body: WmUpdateRequest): WmResultData<WmUpdateBean> {
        // Wrapping in safeApiCall lets exceptions thrown by the network call be handled there,
        // while non-200 codes are already turned into Error by updateStatus.
        return safeApiCall {
            updateStatus(body)
        }
    }

    /**
     *  反馈
     */
    suspend fun feedback(
        beanWm: WmFeedbackBean
    ): WmResultData<String> {
        // Thrown exceptions go to safeApiCall, while non-200 codes are already turned into Error
        // by requestFeedback.
        return safeApiCall { requestFeedback(beanWm) }
    }

    /**
     *  反馈
     */
    private suspend fun requestFeedback(
        request: WmFeedbackBean
    ): WmResultData<String> {
        // 网络请求直接调用 API
        val apiResponse = WmRetrofitClient(NEW_URL).service.getFeedResult(request)

        return if (apiResponse.code == 200) {
            WmResultData.Success(apiResponse.data)
        } else {
            // Message "busy" gives "Failed to get feedbackbusy".
            WmResultData.Error(IOException("Failed to get feedback" + apiResponse.message))
        }
    }
}
