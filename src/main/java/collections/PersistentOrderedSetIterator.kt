package collections

/** Iterates an ordered set from [next], its first element, finding each next one through [map]: [map].size elements. */
class PersistentOrderedSetIterator(private val map: PersistentHashMap<Any?, Any?>, private var next: Any?) : Iterator<Any?> {
    private var index = 0

    override fun hasNext() = index < map.size

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        val element = next
        next = map[element]
        index++
        return element
    }
}
