/*
 * Stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only): the permission
 * names and groups the app asks for.
 */
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    private Permission() {
    }

    public static final class Group {
        private Group() {
        }

        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
