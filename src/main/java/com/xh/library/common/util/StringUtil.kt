package com.xh.library.common.util

object StringUtil {
    /** True when s holds an emoji: a character outside the basic plane or in the symbol / variation blocks. */
    fun containsEmoji(s: String): Boolean = s.any {
        Character.isSurrogate(it) || it in '\u2600'..'\u27BF' || it in '\u2B00'..'\u2BFF' || it in '\uFE00'..'\uFE0F' || it == '\u200D'
    }
}
