/*
 * Holds one registration record; as a plain class it compares by identity.
 */
package com.xh.library.common.bean

class RegisterRecordResult(
        val auditId:Long=0,
        val code:String="",
        val createTime:String="",
        val id:Long=0,
        val state:Int=0,
        val type:Int=0,
        val uid:Long=0
)
