package app.core.base.common.repository

import app.repository.remote.WmRemoteDataSource
import com.soldalin.video.cucumber.bean.WmFeedbackBean
import com.soldalin.video.cucumber.bean.base.WmResultData

/** FeedbackViewModel's data: posting feedback. */
class WmFeedbackRepository(private val remote: WmRemoteDataSource) {
    /**
     * The remote result is returned as is. Nothing is wrapped or retried here.
     */
    suspend fun feedback(bean: WmFeedbackBean): WmResultData<String> = remote.feedback(bean)
}
