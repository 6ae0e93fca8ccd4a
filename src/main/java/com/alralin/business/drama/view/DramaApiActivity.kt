/*
 * A test screen whose buttons send drama queries to the DPSdk content SDK and report each result
 * with a toast and debug logs. onCreate finds the buttons and input fields and routes clicks to
 * companion functions, passing the activity along. There are three queries: all dramas, dramas by
 * a comma-separated id list, and one drama detail. Every query first checks DPSdk.isInitSuccess
 * and shows a "not initialised" toast instead of calling the SDK when it is false. Results come
 * back asynchronously through IDPWidgetFactory.DramaCallback, which gets its log tag through
 * getTag.
 */
package com.alralin.business.drama.view

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.soldalin.video.cucumber.R

/**
 * Keeps only the log tag as state, so the companion functions take the activity as a parameter to
 * show toasts and reach the tag.
 */
class DramaApiActivity : AppCompatActivity() {
    /**
     * Private, so companion callbacks read it through getTag rather than directly.
     */
    private val TAG: String = "DramaApiActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every findViewById below must find its id in this layout; a missing view comes back null
        // and the chained setOnClickListener call then throws.
        setContentView(R.layout.activity_drama_api)
        findViewById<Button>(R.id.btn_request_all_drama)
            .setOnClickListener { v: View? ->
                requestAllDrama(
                    this@DramaApiActivity,v
                )
            }
        // Only the field is captured here; its text is read when the button is clicked, so edits
        // made after onCreate are used.
        val dramaIdsEt = findViewById<EditText>(R.id.et_drama_ids)
        findViewById<Button>(R.id.btn_request_drama_by_ids).setOnClickListener { v: View? ->
            requestDramaByIds(
                dramaIdsEt,
                this@DramaApiActivity,v
            )
        }

        val dramaDetailId = findViewById<EditText>(R.id.et_drama_id)
        val dramaDetailIndex = findViewById<EditText>(R.id.et_selected_index)
        val dramaDetailUnlockIndex = findViewById<EditText>(R.id.et_unlock_index)

        findViewById<Button>(R.id.btn_request_drama_detail).setOnClickListener { v: View? ->
            requestDramaDetail(
                dramaDetailId,
                dramaDetailIndex,
                dramaDetailUnlockIndex,
                this@DramaApiActivity,v
            )
        }

        findViewById<Button>(R.id.btn_placeholder).setOnClickListener {v:View ->
            onPlaceholderClick(v)
        }
    }

    /**
     * Adds nothing beyond the superclass; no request is repeated on resume.
     */
    override fun onResume() {
        super.onResume()

    }


    companion object {
        /**
         * Parses a comma-separated id list plus a selected index and an unlock index, then
         * requests those ids. On success it logs the first returned drama and sets its current to
         * the selected index. Example: ids "7", index "3" gives a request for [7] and current = 3
         * on the result. If the index field is blank, parsing throws before the assignment and
         * current becomes the default 1.
         */
        fun requestDramaDetail(
            dramaDetailId: EditText,
            dramaDetailIndex: EditText,
            dramaDetailUnlockIndex: EditText,
            activity: DramaApiActivity, view: View?
        ) {
            if (DPSdk.isInitSuccess()) {
                val dramaIds: MutableList<Long> = ArrayList()
                // Defaults used when the try block stops before reaching the index fields.
                var selectedIndex = 1
                var unlockIndex = 0
                // One try covers all parsing, so the first bad entry stops it. Ids parsed before
                // it are still sent and both indexes keep their defaults. Spaces around an id are
                // trimmed: "12, 13" sends [12, 13]; an empty field sends an empty list.
                try {
                    val ids = dramaDetailId.text.toString()
                    val split: List<String> = ids.split(",")
                    for (s in split) {
                        dramaIds.add(s.trim().toLong())
                    }
                    selectedIndex = dramaDetailIndex.text.toString().toInt()
                    unlockIndex = dramaDetailUnlockIndex.text.toString().toInt()
                } catch (ignored: Exception) {
                }
                // The callback captures selectedIndex as it stands after parsing, because nothing
                // writes it later.
                DPSdk.factory().requestDrama(dramaIds, object : IDPWidgetFactory.DramaCallback {
                    override fun onError(code: Int, msg: String?) {
                        Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show()
                        Log.d(
                            getTag(activity),
                            "request failed, code = " + code + ", msg = " + msg
                        )
                    }

                    override fun onSuccess(dramas: MutableList<out DPDrama?>?) {
                        Toast.makeText(activity, "请求成功", Toast.LENGTH_SHORT).show()
                        // Only the first element is used; any further dramas in the list are
                        // ignored.
                        if (dramas != null && dramas.isNotEmpty()) {
                            val drama: DPDrama? = dramas.firstOrNull()
                            if (drama != null) {
                                Log.d(
                                    getTag(activity),
                                    "request success, " + drama
                                )
                                // Mutates the returned DPDrama object; nothing in this file reads
                                // current back.
                                drama.current = selectedIndex
                            }
                        }
                    }
                })
            } else {
                Toast.makeText(activity, "sdk还未初始化", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Gives the companion callbacks access to the private TAG; it always returns a non-null
         * string despite the nullable type.
         */
        fun getTag(activity: DramaApiActivity): String? {
            return activity.TAG
        }

        /**
         * Same id parsing as requestDramaDetail without the index fields; a bad entry stops
         * parsing, so "5,x,6" sends [5]. On success it logs the count and then each drama.
         */
        fun requestDramaByIds(
            dramaIdsEt: EditText,
            activity: DramaApiActivity,view: View?
        ) {
            if (DPSdk.isInitSuccess()) {
                val dramaIds: MutableList<Long> = ArrayList()
                try {
                    val ids = dramaIdsEt.text.toString()
                    val split: List<String> = ids.split(",")
                    for (s in split) {
                        dramaIds.add(s.trim().toLong())
                    }
                } catch (ignored: Exception) {
                }
                DPSdk.factory().requestDrama(dramaIds, object : IDPWidgetFactory.DramaCallback {
                    override fun onError(code: Int, msg: String?) {
                        Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show()
                        Log.d(
                            getTag(activity),
                            "request failed, code = " + code + ", msg = " + msg
                        )
                    }

                    override fun onSuccess(dramas: MutableList<out DPDrama?>?) {
                        Toast.makeText(activity, "请求成功", Toast.LENGTH_SHORT).show()
                        Log.d(
                            getTag(activity),
                            "request success, drama size = " + (dramas?.size)
                        )
                        if (dramas != null) {
                            for (drama in dramas) {
                                Log.d(getTag(activity), "drama:$drama")
                            }
                        }
                    }
                })
            } else {
                Toast.makeText(activity, "sdk还未初始化", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Requests with the fixed arguments 1 and 20 on every click; no input field feeds this
         * call.
         */
        fun requestAllDrama(activity: DramaApiActivity,view: View?) {
            if (DPSdk.isInitSuccess()) {
                DPSdk.factory().requestAllDrama(
                    1,
                    20,
                    object : IDPWidgetFactory.DramaCallback {
                        override fun onError(code: Int, msg: String?) {
                            Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show()
                            Log.d(
                                getTag(activity),
                                "request failed, code = " + code + ", msg = " + msg
                            )
                        }

                        override fun onSuccess(dramas: MutableList<out DPDrama?>?) {
                            Toast.makeText(activity, "请求成功", Toast.LENGTH_SHORT).show()
                            Log.d(
                                getTag(activity),
                                "request success, drama size = " + (dramas?.size)
                            )
                            if (dramas != null) {
                                for (drama in dramas) {
                                    Log.d(getTag(activity), "drama:$drama")
                                }
                            }
                        }
                    })
            } else {
                Toast.makeText(activity, "sdk还未初始化", Toast.LENGTH_SHORT).show()
            }
        }


        fun onPlaceholderClick(view: View) {
            // 占位按钮，点击不做任何操作
        }
    }

}
