package app.device.report

import app.network2.ReportClient

suspend fun reqReportActivity(map:Any) {

    try {
        var reportService=ReportClient(4).getService()

        // The response is discarded; failures reach no caller.
        val result = reportService.trackPixel(map as Map<String, Any>)
    }catch (e:Exception){
        // report failures are ignored
    }


}
