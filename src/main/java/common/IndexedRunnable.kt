package common

import android.app.Activity

/** Does job number [index] on [target]: 10 finishes the activity. */
class IndexedRunnable(private val index: Int, private val target: Any) : Runnable {
    override fun run() {
        if (index == 10) (target as Activity).finish()
    }
}
