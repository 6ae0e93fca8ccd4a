/* Stand-in for the content/drama SDK's widget (com.bytedance.sdk.dp, vendor AAR only): holds its plain fragment. */
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

class DPWidget implements IDPWidget {
    private final Fragment fragment;

    DPWidget(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }
}
