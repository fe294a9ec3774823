package app.webview

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntOffset

// Java cannot name inline-class members: these box an IntOffset and read a LayoutCoordinates' packed size
// (width in the high 32 bits).
fun boxIntOffset(packed: Long): Any = IntOffset((packed shr 32).toInt(), packed.toInt())

fun packedSize(coordinates: LayoutCoordinates): Long = coordinates.size.let { it.width.toLong() shl 32 or it.height.toLong() }
