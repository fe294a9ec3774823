/*
 * Checks PersistentOrderedSet on its shared empty instance and on a two-element chain built by
 * hand.
 */
package collections

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OrderedSetTest {
    @Test
    fun emptyInstanceHoldsNothing() {
        assertEquals(0, PersistentOrderedSet.EMPTY.size)
        assertFalse(PersistentOrderedSet.EMPTY.contains(null))
        assertFalse(PersistentOrderedSet.EMPTY.iterator().hasNext())
    }

    @Test
    fun twoElementChainIteratesInOrder() {
        // tank leads to shell and shell to EndOfChain; with size 2 iteration stops after shell, so
        // the marker is never returned.
        val set = PersistentOrderedSet("tank", "shell", PersistentHashMap(mapOf<Any?, Any?>("tank" to "shell", "shell" to EndOfChain)))
        assertEquals(listOf("tank", "shell"), set.toList())
        assertTrue("tank" in set && "shell" in set)
        assertFalse("fuel" in set)
    }
}
