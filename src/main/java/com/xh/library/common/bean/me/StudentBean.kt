package com.xh.library.common.bean.me

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Student record mapped from JSON through the SerializedName keys and passed between Android
 * components as a Parcelable. Every parameter has a default, so Kotlin also generates a
 * no-argument constructor, and a key missing from the JSON leaves that field at its empty string,
 * zero or empty list.
 */
data class  StudentBean(
    @SerializedName("birthday")
    val birthday:String = "",
    @SerializedName("cardId")
    val cardId:String = "",
    @SerializedName("icNo")
    val icNo:String = "",
    @SerializedName("classId")
    val classId:String = "",
        @SerializedName("className")
    val className:String = "",
        @SerializedName("gradeName")
    val gradeName:String = "",
        @SerializedName("code")
    val code:String = "",
     @SerializedName("canUpdateNum")
    val canUpdateNum:Int = 0,
    @SerializedName("nextUpdateTime")
    val nextUpdateTime:String = "",
    @SerializedName("parentName")
    val parentName:String = "",
    @SerializedName("mobile")
    val mobile:String = "",
    @SerializedName("createDate")
    val createDate:String = "",
    @SerializedName("creator")
    val creator:String = "",
  @SerializedName("gender")
    val gender:Int = 0,
    @SerializedName("headImage")
    val headImage:String = "",
    @SerializedName("headmasterId")
    val headmasterId:String = "",

    @SerializedName("headmasterMobile")
    val headmasterMobile:String = "",
    @SerializedName("headmasterName")
    val headmasterName:String = "",
    @SerializedName("id")
    val id:String = "",
    @SerializedName("idCard")
    val idCard:String = "",
    @SerializedName("noDesIdCard")
    val noDesIdCard:String = "",
    @SerializedName("name")
    val name:String = "",
    @SerializedName("relationshipId")
    val relationshipId:String = "",

    @SerializedName("relationshipName")
    val relationshipName:String = "",
    @SerializedName("schoolId")
    val schoolId:String = "",
    @SerializedName("schoolName")
    val schoolName:String = "",
    @SerializedName("state")
    val state:Int = 0,
   @SerializedName("studentNo")
    val studentNo:String = "",
    @SerializedName("updateDate")
    val updateDate:String = "",
    @SerializedName("updater")
    val updater:String = "",

    @SerializedName("studentSchoolAuditState")
    val studentSchoolAuditState:Int = 0,
    @SerializedName("useFaceAttendance")
    val useFaceAttendance:Int = 0,
    @SerializedName("hasFaceAttendance")
    val hasFaceAttendance:Int = 0,
    @SerializedName("hasSchool")
    val hasSchool:Int = 0,
    @SerializedName("classHeadmasters")
    val  classHeadmasters: List<ClassHeadmaster> = ArrayList(),

):Parcelable {
    // Rebuilds the object from a parcel by reading values positionally in exactly the order
    // writeToParcel wrote them: the 34 scalar fields, then the headmaster list. There are no keys,
    // so adding, removing or reordering a field on one side only shifts every later read onto the
    // wrong value. Each `!!` throws if a null string sits at that position.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() ,
      // headmaster count followed by each headmaster, as written in writeToParcel
      parcel.readInt().let { size ->
          val list = ArrayList<ClassHeadmaster>(size)
          // The loop runs exactly `size` times, so a count of 0 yields an empty list and a count
          // of 2 makes two createFromParcel calls.
          var i = 0
          while (i != size) {
              // Each call consumes one headmaster's bytes from the current parcel position, so
              // ClassHeadmaster's reader and writer must stay in step for the entries after it to
              // line up.
              list.add(ClassHeadmaster.CREATOR.createFromParcel(parcel))
              i++
          }
          list
      } )

    // Writes Int fields with writeInt and String fields with writeString, in the same order as the
    // parcel constructor's arguments. Any change here needs the matching change there.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(birthday)
        parcel.writeString(cardId)
        parcel.writeString(icNo)
        parcel.writeString(classId)
        parcel.writeString(className)
        parcel.writeString(gradeName)
        parcel.writeString(code)
        parcel.writeInt(canUpdateNum)
        parcel.writeString(nextUpdateTime)
        parcel.writeString(parentName)
        parcel.writeString(mobile)
        parcel.writeString(createDate)
        parcel.writeString(creator)
        parcel.writeInt(gender)
        parcel.writeString(headImage)
        parcel.writeString(headmasterId)
        parcel.writeString(headmasterMobile)
        parcel.writeString(headmasterName)
        parcel.writeString(id)
        parcel.writeString(idCard)
        parcel.writeString(noDesIdCard)
        parcel.writeString(name)
        parcel.writeString(relationshipId)
        parcel.writeString(relationshipName)
        parcel.writeString(schoolId)
        parcel.writeString(schoolName)
        parcel.writeInt(state)
        parcel.writeString(studentNo)
        parcel.writeString(updateDate)
        parcel.writeString(updater)
        parcel.writeInt(studentSchoolAuditState)
        parcel.writeInt(useFaceAttendance)
        parcel.writeInt(hasFaceAttendance)
        parcel.writeInt(hasSchool)
        // The count goes first so the reader knows how many headmaster records follow. For
        // example, two headmasters produce the value 2 and then two records.
        parcel.writeInt(classHeadmasters.size)
        for (classHeadmaster in classHeadmasters) {
            // The same flags are passed to each headmaster, and each one appends its own fields
            // directly after the previous one.
            classHeadmaster.writeToParcel(parcel, flags)
        }

    }

    // Returning 0 tells Android that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
    // to unparcel Parcelable types.
    companion object CREATOR : Parcelable.Creator<StudentBean> {
        /**
         * Hands the parcel to the secondary constructor, which reads it from its current position.
         */
        override fun createFromParcel(parcel: Parcel): StudentBean {
            return StudentBean(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill
         * when it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<StudentBean?> {
            return arrayOfNulls(size)
        }
    }
}
