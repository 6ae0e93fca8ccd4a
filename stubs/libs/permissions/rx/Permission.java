/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, JitPack only): the combined result
 * of one request.
 */
package libs.permissions.rx;

public class Permission {
    public final String name;
    /** Every asked permission was granted. */
    public final boolean granted;
    /** At least one denied permission can still be asked for again. */
    public final boolean shouldShowRationale;

    public Permission(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
