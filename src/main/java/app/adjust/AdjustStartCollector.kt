/*
 * Sends a configured start event through the analytics helper at most once per event name, then
 * runs the owner's config pipeline: start hook, fetch, parse, apply, completion hook.
 */
package app.adjust

import android.text.TextUtils
import app.analytics.PreferencesUtil
import app.storage.AppState
import app.storage.Holder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class AdjustStartCollector(private val owner: AdjustConfig) {

    suspend operator fun invoke(scope: CoroutineScope) {

        val eventStart: String? = if (TextUtils.isEmpty(null)) {
            val prefs = AppState.instance.prefs
            // Without preferences the name is empty, so no event is sent.
            if (prefs != null) prefs.getString("CONFIG_BEAN_ADJUST_EVENT_START", "") else ""
        } else {
            null
        }
        // The configured start event is reported only once per value; an unset one is not reported
        if (!eventStart.isNullOrEmpty() && eventStart != "undefined") {
            if (!Holder.store.getBoolean("key_adjust_event_start_$eventStart", false)) {
                PreferencesUtil.trackEvent(eventStart, null)
                Holder.store.putBoolean("key_adjust_event_start_$eventStart", true)
            }
        }

        // flowOn moves only the fetch to the IO dispatcher; parsing, the hooks and applying run in
        // the caller's context, and onCompletion receives any thrown error or null.
        flow { emit(owner.fetchConfig()) }
            .flowOn(Dispatchers.IO)
            .map { owner.parseConfig(it) }
            .onStart { owner.onFetchStart() }
            .onCompletion { owner.onFetchComplete(it) }
            .collect { owner.applyConfig(it) }
    }
}
