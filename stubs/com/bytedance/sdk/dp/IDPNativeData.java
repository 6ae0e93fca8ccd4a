/* Stand-in for the content/drama SDK's news item data (com.bytedance.sdk.dp, vendor AAR only). */
package com.bytedance.sdk.dp;

public interface IDPNativeData {
    long getGroupId();

    String getTitle();

    boolean isFavor();

    boolean isLike();
}
