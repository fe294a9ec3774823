package storage

import app.storage.Holder

/** The ad IDs and the stored remote config. */
object AdjustHolder {
    @JvmField
    val store = Holder("adjust")

    fun getBoolean(key: String, defValue: Boolean) = store.getBoolean(key, defValue)
}

/** What the page's script keeps with setCocosData. */
object CocosHolder {
    @JvmField
    val store = Holder("cocos")
}
