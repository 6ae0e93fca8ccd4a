package app.remote.config

/**
 * The device-report state: the app values, the switch config and the environment (test hosts).
 */
object OaidStore {
    /** isEnabled: reqBj is skipped; isOpen: the download is allowed (both from the server config). */
    class Config {
        var isEnabled = false
        var isOpen = false
    }

    val oaidInfo = OaidInfo()

    val config = Config()

    /**
     * When true, the log upload is sent to the test host instead of the production one.
     */
    var isTestEnv = false
}
