package app

import android.app.Application
import app.adjust.AdjustConfig
import app.adjust.AdjustStartCollector
import com.adjust.sdk.Adjust
import helper.AppHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import storage.AdjustHolder

/** The app's start: its context, the ad ID, then the start event and the remote config. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppHelper.context = this
        Adjust.getGoogleAdId(this) { AdjustHolder.store.put("key_google_AD_ID", it) }
        MainScope().launch { runCatching { AdjustStartCollector(AdjustConfig())(this) } }
    }
}
