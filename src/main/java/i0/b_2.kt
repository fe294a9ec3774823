package i0

object b_2 {
    /** The end-of-chain marker. */
    @JvmField
    val a = Any()
}
