package app.core.base.common.repository

import app.repository.remote.WmRemoteDataSource
import com.soldalin.video.cucumber.bean.WmUpdateBean
import com.soldalin.video.cucumber.bean.WmUpdateRequest
import com.soldalin.video.cucumber.bean.base.WmResultData

/** MainViewModel's data: the update check. */
class WmMainRepository(private val remote: WmRemoteDataSource) {
    /**
     * The body is sent unchanged to getUpdateStatus.
     */
    suspend fun update(body: WmUpdateRequest): WmResultData<WmUpdateBean> = remote.getUpdateStatus(body)
}
