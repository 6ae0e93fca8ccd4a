package app.remote.config;

/**
 * The app values sent with every device report; filled from the server config and the
 * fingerprint request.
 */
public class OaidInfo {
    /**
     * Created together with OaidInfo and never replaced; callers change it only through the
     * setters.
     */
    private final AppInfo appInfo = new AppInfo();

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public static class AppInfo {
        /**
         * These three start empty rather than null; uid and fingerprint stay null until they are
         * set.
         */
        private String appSource = "";
        private String channel = "";
        private String appVer = "";
        private String uid;
        private String fingerprint;

        public String getAppSource() { return appSource; }
        public void setAppSource(String appSource) { this.appSource = appSource; }
        public String getChannel() { return channel; }
        public void setChannel(String channel) { this.channel = channel; }
        public String getAppVer() { return appVer; }
        public void setAppVer(String appVer) { this.appVer = appVer; }
        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getFingerprint() { return fingerprint; }
        public void setFingerprint(String fingerprint) { this.fingerprint = fingerprint; }
    }
}
