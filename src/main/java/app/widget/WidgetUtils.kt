package app.widget

import app.device.core.widget.XClientInfoUtils

/** Gets the OAID and hands it to the callback. */
fun fetchOaid(callback: IdCallback) = XClientInfoUtils.requestOaid(callback)
