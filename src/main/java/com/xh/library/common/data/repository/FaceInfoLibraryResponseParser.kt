/*
 * Fixes FaceInfoBean as the result type for StudentRepository.faceInfoLibrary.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.me.money.FaceInfoBean
import com.xh.library.net.parser.ResponseParser

class FaceInfoLibraryResponseParser : ResponseParser<FaceInfoBean>()
