/*
 * Constant names used by the logging code: default log and exception file names, a default package
 * filter, a content-provider suffix, directory names, an upload key, and shared-preference file
 * names and keys. There is no logic here, and neither class can be instantiated.
 */
package com.sdk.engine.log.data;

/**
 * 引擎日志的一些常量
 */
public final class LogConstant {
    public static final String DEFAULT_LOG_FILE_NAME = "PROFILE_AVL_LOG";
    public static final String DEFAULT_EXCEPTION_FILE_NAME = "EXCEPTION_AVL_LOG";
    public static final String DEFAULT_FILTER_PACKAGE_NAME = "com.avl.modules.lib_eventtrack";
    /**
     * 用于获取AVL的ContentProvider
     */
    public static final String AVL_PROVIDER = ".AVLprovider";

    public static final String AVLSDK = "AVLSDK";

    /**
     * DIR_NAME and AVL_LOWER hold the same text, as do UPDATE_BASE_DIR's prefix and PREFIX_NAME's
     * stem.
     */
    public static final String DIR_NAME = "avl";
    public static final String UPDATE_BASE_DIR = "avl_update";
    public static final String UPLOAD_KEY = "avlLogFile";
    public static final String AVL_LOWER = "avl";
    public static final String AVL_UPPER = "AVL";

    private LogConstant() {
    }

    /**
     * Names for the shared-preference file, a key prefix, and the keys holding stored version and
     * state values.
     */
    public static final class SharedPref {

        public static final String DEFAULT_NAME = "avl_conf";

        public static final String PREFIX_NAME = "avl_";

        public static final String KEY_AVLSDK_SDKVERSION = "unzip_avlsdk_version";
        public static final String KEY_AVLA_SDKVERSION = "unzip_avla_version";
        public static final String KEY_AVLA_LAST_INIT_STATE = "AVLA_LAST_INIT_STATE";
        public static final String KEY_AVLA_LAST_BIT = "AVLA_LAST_BIT";
        public static final String KEY_AVLA_DATA_VERSION = "AVLA_DATA_VERSION";

        private SharedPref() {
        }
    }
}
