/*
 * Fixes the String result type for StudentRepository.faceUpdateLibrary's parser.
 */
package com.xh.library.common.data.repository

import com.xh.library.net.parser.ResponseParser

class FaceUpdateLibraryResponseParser : ResponseParser<String>()
