/*
 * Runs startup ad setup: initializes the ad SDK with the app id and app name from string
 * resources, then has the shared AdPreloader preload using the same context.
 */
package app.di.modules

import android.content.Context
import cn.jpush.android.api.CustomPushNotificationBuilder
import com.dorvonix.gd.utils.GMInitUtil
import com.soldalin.video.cucumber.R
import app.di.highlight.AdPreloader

object AdSdkInit {

    fun init( context: Context ) {
        // 初始化 SDK
        GMInitUtil.initGroSdk( context, context.getString(R.string.gm_app_id) , context.getString(R.string.app_name) )
        AdPreloader.instance.preload(context)
        // 创建自定义通知栏样式构建器，结果未被使用
        CustomPushNotificationBuilder(
            context,
            R.layout.layout_push_notification,
            R.id.icon,
            R.id.title,
            R.id.text
        )
    }
}
