package app.core.base.common.repository

import app.repository.remote.WmRemoteDataSource

/** SplashViewModel's repository; the splash screen reads nothing through it. */
class WmSplashRepository(private val remote: WmRemoteDataSource)
