package h0

import kotlinx.collections.immutable.ImmutableSet

class b_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: g0.c_2<Any?, Any?>) : AbstractSet<Any?>(), ImmutableSet<Any?> {

    override fun iterator(): Iterator<Any?> {
        return c_2(c, a)
    }

    override val size: Int
        get() = c.b

    override fun contains(element: Any?): Boolean {
        return c.containsKey(element)
    }

    companion object {

        /** Shared empty instance. */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val d: b_2 = b_2(i0.b_2.a, i0.b_2.a, g0.c_2.c as g0.c_2<Any?, Any?>)

    }
}
