package app.core.base.common.repository

import app.repository.remote.WmRemoteDataSource

/** HsAiViewModel's repository; no screen reads anything through it. */
class WmHsAiRepository(private val remote: WmRemoteDataSource)
