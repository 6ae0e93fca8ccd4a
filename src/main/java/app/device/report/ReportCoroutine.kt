/*
 * Sends reportMap to trackPixel through ReportClient(4), discarding any thrown Exception.
 */
package app.device.report

import app.network2.ReportClient

suspend fun reportCoroutine(reportMap: Map<String, Any?>) {
    try {
        ReportClient(4).service.trackPixel(reportMap)
    } catch (e: Exception) {
    }
}
