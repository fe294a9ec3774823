package collections

/** The ordered set's map from each element to the next one: [size] elements, [EMPTY] the shared empty map. */
class PersistentHashMap<K, V>(private val map: Map<K, V>) {
    @JvmField
    val size = map.size

    fun containsKey(key: K) = map.containsKey(key)

    operator fun get(key: K) = map[key]

    companion object {
        @JvmField
        val EMPTY = PersistentHashMap<Nothing, Nothing>(emptyMap())
    }
}
