/*
 * Extension functions that return the status bar height for an Activity or a Fragment, each
 * passing its receiver straight to ImmersionBar.
 */
package app.status

import android.app.Activity
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/**
 * 获取状态栏高度
 */
fun Activity.getStatusBarHeight(): Int {
    return ImmersionBar.getStatusBarHeight(this)
}

/**
 * Fragment counterpart, also delegated to ImmersionBar.
 */
fun Fragment.getStatusBarHeight(): Int {
    return ImmersionBar.getStatusBarHeight(this)
}
