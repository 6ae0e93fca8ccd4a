package com.dorvonix.gd.listener

import android.util.Log
import app.xcm.StringCipher
import app.util.BigDecimalUtil
import com.dorvonix.base.utils.XMmkvUtils

interface XPostListener {
    fun sxRequest(scene: String?, adId: String?, statusMsg: String? = null)
    fun sxSuccess(scene: String?, adId: String?, network: String? = null, networkId: String? = null, price: String? = null, statusMsg: String? = null)
    fun sxExpore(scene: String?, adId: String?, statusMsg: String? = null)
    fun sxClick(scene: String?, adId: String?, statusMsg: String? = null)
    fun sxError(scene: String?, adId: String?, statusMsg: String? = null)
    fun sxRenderSuccess(scene: String?, adId: String?, statusMsg: String? = null) {}
    fun sxRewardVerify(scene: String?, adId: String?, statusMsg: String? = null)
    fun sxClose(scene: String?, adId: String?, statusMsg: String? = null)
    fun sxAutoClose(scene: String?, adId: String?, statusMsg: String? = null) {}

    fun uploadPrice(priceType: Int, ecpm: String) {
        Log.i("上报", "load price type =${priceType} -- ecpm =${ecpm}")
        if (StringCipher.priceBean != null) {
            if (XMmkvUtils.getBoolean("isLoadEcpm")) return
            //时间到达
            if (XMmkvUtils.getLong("firstLoadRequest") > 0 && (System.currentTimeMillis().minus(XMmkvUtils.getLong("firstLoadRequest")) > StringCipher.priceBean!!.bid.toLong() * 60 * 1000)) return

            if (!StringCipher.priceBean!!.sumPrice.isNullOrEmpty() && StringCipher.priceBean!!.sumPrice!!.toLong() > 0) {
                var priceTemp: String = ecpm
                val savedSum = XMmkvUtils.getString("sumPrice")
                if (!savedSum.isNullOrEmpty()) {
                    priceTemp = BigDecimalUtil.add2(savedSum, ecpm, 1)
                }
                XMmkvUtils.set("sumPrice", priceTemp)

                //金额够了  重置需要重新开始计算
                if (!BigDecimalUtil.isGreater(BigDecimalUtil.multiply2(StringCipher.priceBean!!.sumPrice, "100", 1), priceTemp)) {
                    Log.e("上报", "sumPrice: ${StringCipher.priceBean!!.sumPrice}")
                    XMmkvUtils.set("isLoadEcpm", true)
                    StringCipher.resetPrice()
                }
                return
            }

            val value: Int = when (priceType) {
                StringCipher.decrypt("").toInt() -> {
                    if (StringCipher.priceBean!!.kppricenew.isNotEmpty() && StringCipher.priceBean!!.kppricenew.split("-").size == 2) {
                        StringCipher.priceBean!!.kppricenew.split("-")[0].toInt()
                    } else {
                        -1
                    }

                }
                StringCipher.decrypt("").toInt() -> {
                    if (StringCipher.priceBean!!.qppricenew.isNotEmpty() && StringCipher.priceBean!!.qppricenew.split("-").size == 2) {
                        StringCipher.priceBean!!.qppricenew.split("-")[0].toInt()
                    } else {
                        -1
                    }

                }
                StringCipher.decrypt("").toInt() -> {
                    if (StringCipher.priceBean!!.cppricenew.isNotEmpty() && StringCipher.priceBean!!.cppricenew.split("-").size == 2) {
                        StringCipher.priceBean!!.cppricenew.split("-")[0].toInt()
                    } else {
                        -1
                    }
                }
                4 -> {
                    if (StringCipher.priceBean!!.jlpricenew.isNotEmpty() && StringCipher.priceBean!!.jlpricenew.split("-").size == 2) {
                        StringCipher.priceBean!!.jlpricenew.split("-")[0].toInt()
                    } else {
                        -1
                    }
                }
                else -> -1
            }

            when (StringCipher.priceBean!!.type) {
                "0" -> {
                    //需要得到该价格超过该价格的次数达到次数
                    if ((value != -1) && !BigDecimalUtil.isGreater(BigDecimalUtil.multiply2(value.toString(), "100", 1), ecpm)) {
                        when (priceType) {
                            StringCipher.decrypt("").toInt() -> XMmkvUtils.set("kppricenew", XMmkvUtils.getInt("kppricenew") + 1)
                            StringCipher.decrypt("").toInt() -> XMmkvUtils.set("qppricenew", XMmkvUtils.getInt("qppricenew") + 1)
                            StringCipher.decrypt("").toInt() -> XMmkvUtils.set("cppricenew", XMmkvUtils.getInt("cppricenew") + 1)
                            4 -> XMmkvUtils.set("jlpricenew", XMmkvUtils.getInt("jlpricenew") + 1)
                        }
                    }
                    if ((XMmkvUtils.getInt("kppricenew") + XMmkvUtils.getInt("cppricenew") + XMmkvUtils.getInt("jlpricenew") + XMmkvUtils.getInt("qppricenew")) >= StringCipher.priceBean!!.frequency.toInt()) {
                        XMmkvUtils.set("isLoadEcpm", true)
                        StringCipher.resetPrice()
                    }
                }

                "1" -> {
                    if (value != -1) {
                        //预估price匹配kppricenew结果
                        if (!BigDecimalUtil.isGreater(BigDecimalUtil.multiply2(value.toString(), "100", 1), ecpm)) {
                            when (priceType) {
                                StringCipher.decrypt("").toInt() -> XMmkvUtils.set("kppricenew1", XMmkvUtils.getInt("kppricenew1") + 1)
                                StringCipher.decrypt("").toInt() -> XMmkvUtils.set("qppricenew1", XMmkvUtils.getInt("qppricenew1") + 1)
                                StringCipher.decrypt("").toInt() -> XMmkvUtils.set("cppricenew1", XMmkvUtils.getInt("cppricenew1") + 1)
                                4 -> XMmkvUtils.set("jlpricenew1", XMmkvUtils.getInt("jlpricenew1") + 1)
                            }
                        }
                    }

                    if (XMmkvUtils.getInt("firstLoadRequestSum") >= StringCipher.priceBean!!.frequency.toInt()) {
                        //计数器
                        val kpReached = !(StringCipher.priceBean!!.kppricenew.isNotEmpty() && (StringCipher.priceBean!!.kppricenew.split("-").size == 2) && XMmkvUtils.getInt("kppricenew1") < StringCipher.priceBean!!.kppricenew.split("-")[1].toInt())
                        val cpReached = !(StringCipher.priceBean!!.cppricenew.isNotEmpty() && (StringCipher.priceBean!!.cppricenew.split("-").size == 2) && XMmkvUtils.getInt("cppricenew1") < StringCipher.priceBean!!.cppricenew.split("-")[1].toInt())
                        val qpReached = !(StringCipher.priceBean!!.qppricenew.isNotEmpty() && (StringCipher.priceBean!!.qppricenew.split("-").size == 2) && XMmkvUtils.getInt("qppricenew1") < StringCipher.priceBean!!.qppricenew.split("-")[1].toInt())
                        val jlReached = !(StringCipher.priceBean!!.jlpricenew.isNotEmpty() && (StringCipher.priceBean!!.jlpricenew.split("-").size == 2) && XMmkvUtils.getInt("jlpricenew1") < StringCipher.priceBean!!.jlpricenew.split("-")[1].toInt())
                        if (kpReached && cpReached && qpReached && jlReached) {
                            XMmkvUtils.set("isLoadEcpm", true)
                            StringCipher.resetPrice()
                        }
                    }

                }
            }
        }
    }

    fun uploadRecords() {
        if (StringCipher.priceBean == null) return
        if (XMmkvUtils.getLong("firstLoadRequest") > 0 && (System.currentTimeMillis().minus(XMmkvUtils.getLong("firstLoadRequest")) > StringCipher.priceBean!!.bid.toLong() * 60 * 1000)) return
        if (!XMmkvUtils.getBoolean("isLoadEcpm")) {
            if (XMmkvUtils.getLong("firstLoadRequest") > 0) {
                XMmkvUtils.set("firstLoadRequestSum", XMmkvUtils.getInt("firstLoadRequestSum") + 1)
            } else {
                XMmkvUtils.set("firstLoadRequest", System.currentTimeMillis())
                XMmkvUtils.set("firstLoadRequestSum", 1)
            }
        }
    }
}
