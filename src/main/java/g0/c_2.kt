package g0

/** The ordered set's map from each element to the next one: [b] is its size, [c] the shared empty map. */
class c_2<K, V>(private val map: Map<K, V>) {
    @JvmField
    val b = map.size

    fun containsKey(key: K) = map.containsKey(key)

    operator fun get(key: K) = map[key]

    companion object {
        @JvmField
        val c = c_2<Nothing, Nothing>(emptyMap())
    }
}
