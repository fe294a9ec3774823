// Stand-in for the Adjust attribution SDK, which no registry here serves: it keeps what it is given and sends nothing.
package com.adjust.sdk

import android.content.Context

object Adjust {
    @JvmField
    val sessionCallbackParameters = HashMap<String, String?>()

    @JvmField
    val events = ArrayList<AdjustEvent>()

    @JvmField
    var adid: String? = null

    @JvmField
    var googleAdId: String? = null

    fun addSessionCallbackParameter(key: String, value: String?) {
        sessionCallbackParameters[key] = value
    }

    fun getAdid() = adid

    fun trackEvent(event: AdjustEvent) {
        events.add(event)
    }

    fun getGoogleAdId(context: Context, onRead: (String?) -> Unit) = onRead(googleAdId)
}

class AdjustEvent(val eventToken: String?) {
    val callbackParameters = HashMap<String, String>()

    fun addCallbackParameter(key: String, value: String) {
        callbackParameters[key] = value
    }
}
