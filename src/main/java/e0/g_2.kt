package e0

/** An immutable set. */
interface g_2<E> : Set<E>
