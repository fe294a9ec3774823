/*
 * Forwards an event name and its parameters unchanged to AdjustEvents.track.
 */
package app.analytics

import tracking.AdjustEvents

object PreferencesUtil {
    fun trackEvent(name: String?, params: Map<String, String>?) = AdjustEvents.track(name, params)
}
