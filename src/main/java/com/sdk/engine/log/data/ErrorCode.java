/*
 * String codes for reporting SDK failures: one-character state subcodes and four-digit failure
 * codes, which buildErrorCode joins by plain concatenation into a single code string.
 */
package com.sdk.engine.log.data;

/**
 * SDK故障类型
 */
public final class ErrorCode {

    public static final String NONE = "0000";
    private ErrorCode() {
    }

    // 状态子码
    public static final String STATE_SUCCESS = "0";
    /**
     * State subcodes are single characters, so prefixing one to a four-digit failure code with
     * buildErrorCode gives a five-character code.
     */
    public static final String STATE_ENGINE_FAILED = "1";
    public static final String STATE_LIB_FAILED = "2";
    public static final String STATE_UPLOAD_LOG = "3";

    public static final String CODE_EXCEPTION_IOEXCEPTION = "0201";
    public static final String CODE_EXCEPTION_MALFORMEDURLEXCEPTION = "0202";

    public static final String CODE_RESPONSE_ERROR = "0300";
    public static final String CODE_RESPONSE_VALUE_ERROR = "0301";

    // 故障码：规则为 子码+主码
    public static final String CODE_PARSECONF_FAILED_ENGINE = "0401";
    /**
     * In the 04xx–07xx codes the last two digits separate engine (01) from lib (02), and the first
     * two name the step: parsing config, download, MD5 check, install.
     */
    public static final String CODE_PARSECONF_FAILED_LIB = "0402";
    public static final String CODE_DOWNLOAD_FAILED_ENGINE = "0501";
    public static final String CODE_DOWNLOAD_FAILED_LIB = "0502";
    public static final String CODE_CHECKMD5_FAILED_ENGINE = "0601";
    public static final String CODE_CHECKMD5_FAILED_LIB = "0602";
    public static final String CODE_INSTALL_FAILED_ENGINE = "0701";
    public static final String CODE_INSTALL_FAILED_LIB = "0702";

    /**
     * The 01xx codes cover failing to obtain a URL: 01 engine config, 02 lib config, 03 engine, 04
     * lib.
     */
    public static final String CODE_GETURL_FAILED_ENGINECONF = "0101";
    public static final String CODE_GETURL_FAILED_LIBCONF = "0102";
    public static final String CODE_GETURL_FAILED_ENGINE = "0103";
    public static final String CODE_GETURL_FAILED_LIB = "0104";

    /**
     * Example: buildErrorCode(STATE_ENGINE_FAILED, CODE_DOWNLOAD_FAILED_ENGINE) returns "10501". A
     * null argument is appended as the text "null" by StringBuffer.append.
     */
    public static String buildErrorCode(String sprecode, String code) {
        return new StringBuffer().append(sprecode).append(code).toString();
    }
}
