package app.device.report

import app.network2.ReportClient

/**
 * map must be a Map. Otherwise the cast throws and the exception is swallowed.
 */
suspend fun reqReportActivity(map:Any) {

    try {
        // The response is discarded; failures reach no caller.
        ReportClient(4).service.trackPixel(map as Map<String, Any>)
    }catch (e:Exception){
        // report failures are ignored
    }


}
