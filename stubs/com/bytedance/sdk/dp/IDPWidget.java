/* Stand-in for the content/drama SDK's widget interface (com.bytedance.sdk.dp, vendor AAR only). */
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
