/*
 * Answers device questions for its callers; channel and deviceId return null while AppHelper has
 * no context, brand never does.
 */
package storage

import android.os.Build
import android.provider.Settings
import com.causal.galaxy.tanks.R
import helper.AppHelper

object DeviceInfo {
    fun brand(): String = Build.BRAND

    fun channel(): String? = AppHelper.appContext()?.getString(R.string.channel)

    fun deviceId(): String? = AppHelper.appContext()?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }
}
