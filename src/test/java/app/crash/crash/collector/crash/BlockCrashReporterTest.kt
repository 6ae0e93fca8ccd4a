package app.crash.crash.collector.crash

import app.crash.crash.model.ReportData
import com.apm.insight.CrashType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BlockCrashReporterTest {

    @Test
    fun blockReportIsProcessedPersistedAndLogged() {
        val reports = mutableListOf<Pair<CrashType, ReportData>>()
        val reporter = BlockCrashReporter(RuntimeEnvironment.getApplication(), object : ConfigProvider {}) { type, data -> reports += type to data }
        assertFalse(reporter.isEnabled)
        assertTrue(reporter.isAsync)
        assertFalse(reporter.isSilent)

        val data = ReportData().apply { fields["stack"] = "main blocked 6s" }
        assertSame(data, reporter.processReport(data))

        val (type, persisted) = reports.single()
        assertEquals(CrashType.BLOCK, type)
        assertSame(data, persisted)
        assertEquals("BLOCK", persisted.fields["crash_type"])
        val log = ShadowLog.getLogsForTag("CrashLogger").single().msg
        assertTrue(log, log.contains("main blocked 6s") && log.contains("com.soldalin.video.cucumber"))
    }
}
