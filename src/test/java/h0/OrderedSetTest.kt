package h0

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OrderedSetTest {
    @Test
    fun emptyInstanceHoldsNothing() {
        assertEquals(0, b_2.d.size)
        assertFalse(b_2.d.contains(null))
        assertFalse(b_2.d.iterator().hasNext())
    }

    @Test
    fun twoElementChainIteratesInOrder() {
        val set = b_2("tank", "shell", g0.c_2(mapOf<Any?, Any?>("tank" to "shell", "shell" to i0.b_2.a)))
        assertEquals(listOf("tank", "shell"), set.toList())
        assertTrue("tank" in set && "shell" in set)
        assertFalse("fuel" in set)
    }
}
