package net

/** An IPv4 address as a number, so "10.0.0.2" sorts before "10.0.0.10". */
fun String.sortKey(): Long = split(".").fold(0L) { key, part -> key * 256 + (part.toLongOrNull() ?: 0L) }
