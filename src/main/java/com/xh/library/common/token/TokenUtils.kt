/*
 * Declares TokenUtils as an empty class with no members.
 */
package com.xh.library.common.token

class TokenUtils
