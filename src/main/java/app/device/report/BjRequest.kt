package app.device.report

import android.util.Log
import app.network2.ReportClient
import com.google.gson.Gson
import com.dorvonix.base.XCM
import com.dorvonix.base.bean.BJBean
import com.dorvonix.base.utils.XMmkvUtils
import com.dorvonix.base.xbase.XBaseApp
import com.dorvonix.base.xok.XOkCallBack

/**
 * This calls success or error exactly once. Error covers a non-200 code, null data and any
 * exception.
 */
suspend fun reqBj(map:Any,callback: XOkCallBack) {

    try {
        // A map argument that is not a Map throws here and ends in callback.error.
        val result = ReportClient(5).service.getLaunchChannel(map as Map<String, Any>)
        Log.i("dst:","setIsMarker=reqBj"+ Gson().toJson(result))
        if (result.code==200&&result.data != null) {
            // A data object that is not a BJBean throws here and is caught as an error.
            val totalSwitch=(result.data as BJBean).totalSwitch
            // the marker is only stored when the remote switch equals the encoded expected value
            if(totalSwitch!=null&&totalSwitch==XCM.decode("U1Nf9MTBe0yJ5K7DdZf/7g==").toInt()){
                // createLogFile runs only together with storing the marker.
                XMmkvUtils.set("isMarker",totalSwitch.toInt())
                XBaseApp.context.createLogFile()
            }
            // Success is reported for any 200 response with data, whether or not the marker was
            // stored.
            callback.success()
        }else{

            callback.error()
        }
    }catch (e:Exception){

        callback.error()
    }
    // finish runs exactly once on every path, after success or error, including when an exception
    // was caught.
    callback.finish()



}
