package z4

/** The abstract set that h0.b_2 extends. */
abstract class i_2<E> : AbstractSet<E>()
