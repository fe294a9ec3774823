package collections

/** The end-of-chain marker. */
object EndOfChain
