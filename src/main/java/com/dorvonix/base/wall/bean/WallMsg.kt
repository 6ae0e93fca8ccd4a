package com.dorvonix.base.wall.bean

/**
 * EventBus event of the wallpaper flow; code 222 means the flow is over.
 */
class WallMsg(val code: Int)
