/*
 * Event callback where only onClose must be implemented; the other events default to no-ops.
 */
package com.dorvonix.gd.listener

interface XCallBack{
    fun onSuccess(){}

    fun onClose()

    fun onPlaying(){}

    fun onRewardVerify(){}

}
