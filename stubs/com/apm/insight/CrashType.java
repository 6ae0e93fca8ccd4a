/*
 * Stand-in for the crash SDK's report type (com.apm.insight, not on Maven Central): the called constant.
 */
package com.apm.insight;

public enum CrashType {
    BLOCK
}
