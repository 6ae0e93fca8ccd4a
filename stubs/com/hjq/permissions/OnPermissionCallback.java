/*
 * Stand-in for XXPermissions (com.github.getActivity:XXPermissions, JitPack only): the result callback.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Called with the permissions granted; {@code all} when every asked one was. */
    void onGranted(List<String> permissions, boolean all);

    /** Called with the permissions denied; {@code doNotAskAgain} when the system will not ask again. */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
