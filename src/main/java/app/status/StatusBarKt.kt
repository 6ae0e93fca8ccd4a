package app.status

import android.app.Activity
import androidx.fragment.app.Fragment
import app.statusbar.StatusBarUtil

/**
 * 获取状态栏高度
 */
fun Activity.getStatusBarHeight(): Int {
    return StatusBarUtil.activityStatusBarHeight( this )
}

/**
 * Fragment counterpart, also delegated to StatusBarUtil.
 */
fun Fragment.getStatusBarHeight(): Int {
    return StatusBarUtil.fragmentStatusBarHeight(this)
}
