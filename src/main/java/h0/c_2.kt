package h0

/** Iterates an ordered set from [next], its first element, finding each next one through [map]: [map].b elements. */
class c_2(private val map: g0.c_2<Any?, Any?>, private var next: Any?) : Iterator<Any?> {
    private var index = 0

    override fun hasNext() = index < map.b

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        val element = next
        next = map[element]
        index++
        return element
    }
}
