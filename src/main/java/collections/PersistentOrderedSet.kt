/*
 * Keeps order as a chain: hashMap maps each element to the next, and iteration starts at
 * firstElement and ends after hashMap.size steps rather than on reaching EndOfChain. Size and
 * membership come from the map alone.
 */
package collections

import kotlinx.collections.immutable.ImmutableSet

class PersistentOrderedSet(@JvmField val firstElement: Any?, @JvmField val lastElement: Any?, @JvmField val hashMap: PersistentHashMap<Any?, Any?>) : AbstractSet<Any?>(), ImmutableSet<Any?> {

    override fun iterator(): Iterator<Any?> {
        return PersistentOrderedSetIterator(hashMap, firstElement)
    }

    override val size: Int
        get() = hashMap.size

    override fun contains(element: Any?): Boolean {
        return hashMap.containsKey(element)
    }

    companion object {

        /** Shared empty instance. */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val EMPTY: PersistentOrderedSet = PersistentOrderedSet(EndOfChain, EndOfChain, PersistentHashMap.EMPTY as PersistentHashMap<Any?, Any?>)

    }
}
