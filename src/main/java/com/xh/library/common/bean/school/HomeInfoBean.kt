/*
 * Holds a payload that Gson maps from the JSON keys named by @SerializedName, and moves it between
 * Android components through a hand-written Parcel format. Each nested type writes its fields in a
 * fixed order, and its CREATOR reads them back in that same order, so the two halves of every type
 * must change together. HomeInfoBean.writeToParcel writes each list as a count followed by its
 * items. It hands item encoding to the nested types, HomeBannerBean and NoticeBean, and its
 * CREATOR rebuilds the lists in constructor-argument order. The two nullable Information lists
 * carry an extra presence flag, so null survives the round trip as something distinct from an
 * empty list.
 */
package com.xh.library.common.bean.school

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.xh.library.common.bean.notice.NoticeBean
import kotlinx.parcelize.parcelableCreator

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and any
 * property left unset keeps its empty list, empty nested object or zero.
 */
data class HomeInfoBean(
    @SerializedName("bannerList")
    val bannerList: List<HomeBannerBean> = arrayListOf(),

    @SerializedName("informationList")
    val informationList: List<Information>? = arrayListOf(),

    @SerializedName("list")
    val list: List<Information>? = arrayListOf(),

    @SerializedName("schoolLookList")
    val schoolLookList: List<SchoolLook> = arrayListOf(),

    @SerializedName("schoolNoticeList")
    val schoolNoticeList: List<SchoolNotice> = arrayListOf(),

    @SerializedName("userWartNoticeList")
    val userWartNoticeList: UserWartNoticeList = UserWartNoticeList(),

    @SerializedName("waitCount")
    val waitCount: Int = 0
) : Parcelable {

    /**
     * Pairs a list of NoticeBean items with a separate total, so total is not derived from
     * list.size and the two can hold different numbers.
     */
    data class UserWartNoticeList(
        @SerializedName("list")
        val list: List<NoticeBean> = arrayListOf(),
        @SerializedName("total")
        val total: Int = 0
    ) : Parcelable {
        /**
         * Writes list.size, then each notice's own encoding, then total; with three notices and a
         * total of 10 the parcel holds 3, three NoticeBean payloads, then 10.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(list.size)
            list.forEach {
                it.writeToParcel(dest, flags)
            }
            dest.writeInt(total)
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that the
         * Parcelable contract looks up.
         */
        companion object CREATOR : Parcelable.Creator<UserWartNoticeList> {
            override fun createFromParcel(parcel: Parcel): UserWartNoticeList {
                // The count is read first, and the ArrayList is sized to it up front; the loop
                // then consumes exactly that many NoticeBean records before total is read.
                val size = parcel.readInt()
                val tempList = ArrayList<NoticeBean>(size)
                for (i in 0 until size) {
                    // parcelableCreator obtains NoticeBean's creator, and that creator must
                    // consume exactly what NoticeBean.writeToParcel emitted, or the later read of
                    // total lands on the wrong bytes.
                    tempList.add(parcelableCreator<NoticeBean>().createFromParcel(parcel))
                }

                return UserWartNoticeList(tempList, parcel.readInt())
            }

            override fun newArray(size: Int): Array<UserWartNoticeList?> = arrayOfNulls(size)
        }
    }

    /**
     * Describes one item of both informationList and list; every field is a String, including
     * counts such as loveNumber and viewNumber, as the JSON maps them.
     */
    data class Information(
        @SerializedName("content")
        val content: String = "",
        @SerializedName("createDate")
        val createDate: String = "",
        @SerializedName("creator")
        val creator: String = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("indexImage")
        val indexImage: String = "",
        @SerializedName("isLove")
        val isLove: String = "",
        @SerializedName("loveNumber")
        val loveNumber: String = "",
        @SerializedName("schoolId")
        val schoolId: String = "",
        @SerializedName("title")
        val title: String = "",
        @SerializedName("typeId")
        val typeId: String = "",
        @SerializedName("typeName")
        val typeName: String = "",
        @SerializedName("updateDate")
        val updateDate: String = "",
        @SerializedName("updater")
        val updater: String = "",
        @SerializedName("viewNumber")
        val viewNumber: String = ""
    ) : Parcelable {
        /**
         * The 14 fields are written in declaration order, because the CREATOR below passes them to
         * the constructor positionally.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(content)
            dest.writeString(createDate)
            dest.writeString(creator)
            dest.writeString(id)
            dest.writeString(indexImage)
            dest.writeString(isLove)
            dest.writeString(loveNumber)
            dest.writeString(schoolId)
            dest.writeString(title)
            dest.writeString(typeId)
            dest.writeString(typeName)
            dest.writeString(updateDate)
            dest.writeString(updater)
            dest.writeString(viewNumber)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Information> {
            override fun createFromParcel(parcel: Parcel): Information {
                // Each !! requires the slot to hold a non-null string, so a null read for any
                // field throws NullPointerException here.
                return Information(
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
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Information?> = arrayOfNulls(size)
        }
    }

    data class SchoolLook(
        @SerializedName("content")
        val content: String = "",
        @SerializedName("createDate")
        val createDate: String = "",
        @SerializedName("creator")
        val creator: String = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("indexImage")
        val indexImage: String = "",
        @SerializedName("schoolId")
        val schoolId: String = "",
        @SerializedName("title")
        val title: String = "",
        @SerializedName("updateDate")
        val updateDate: String = "",
        @SerializedName("isNew")
        val isNew: Int = 0,
        @SerializedName("updater")
        val updater: String = ""
    ) : Parcelable {
        /**
         * isNew is written as an int between updateDate and updater, so the matching readInt in
         * CREATOR must sit at the same ninth position.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(content)
            dest.writeString(createDate)
            dest.writeString(creator)
            dest.writeString(id)
            dest.writeString(indexImage)
            dest.writeString(schoolId)
            dest.writeString(title)
            dest.writeString(updateDate)
            dest.writeInt(isNew)
            dest.writeString(updater)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SchoolLook> {
            override fun createFromParcel(parcel: Parcel): SchoolLook {
                // Arguments are positional: eight strings, the isNew int, then updater, the same
                // order writeToParcel used.
                return SchoolLook(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SchoolLook?> = arrayOfNulls(size)
        }
    }


    data class SchoolNotice(
        @SerializedName("classId")
        val classId: String = "",
        @SerializedName("content")
        val content: String = "",
        @SerializedName("createDate")
        val createDate: String = "",
        @SerializedName("creator")
        val creator: String = "",
        @SerializedName("id")
        val id: String = "",
        @SerializedName("imageUrl")
        val imageUrl: String = "",
        @SerializedName("readState")
        val readState: Int = 0,
        @SerializedName("schoolId")
        val schoolId: String = "",
        @SerializedName("title")
        val title: String = "",
        @SerializedName("type")
        val type: String = "",
        @SerializedName("updateDate")
        val updateDate: String = "",
        @SerializedName("updater")
        val updater: String = ""
    ) : Parcelable {
        /**
         * readState is the seventh value and is written as an int; moving it here without moving
         * the readInt in CREATOR would shift every field read after it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(classId)
            dest.writeString(content)
            dest.writeString(createDate)
            dest.writeString(creator)
            dest.writeString(id)
            dest.writeString(imageUrl)
            dest.writeInt(readState)
            dest.writeString(schoolId)
            dest.writeString(title)
            dest.writeString(type)
            dest.writeString(updateDate)
            dest.writeString(updater)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SchoolNotice> {
            override fun createFromParcel(parcel: Parcel): SchoolNotice {
                // Reads six strings, the readState int, then five more strings, which is the exact
                // sequence writeToParcel produced.
                return SchoolNotice(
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
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SchoolNotice?> = arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 reports that the written contents include no file descriptors; the nested types
     * return the same.
     */
    override fun describeContents(): Int = 0

    /**
     * Non-null lists are written as a size and then their items; the nullable lists get a leading
     * flag, 0 for null, or 1 followed by the size and the items.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bannerList.size)
        for (it in bannerList) {
            it.writeToParcel(dest, flags)
        }

        // For example, a null informationList and a list holding two items write 0, then 1, then
        // 2, then the two Information records.
        if (informationList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(informationList.size)
            for (it in informationList) {
                it.writeToParcel(dest, flags)
            }
        }
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (it in list) {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(schoolLookList.size)
        for (it in schoolLookList) {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(schoolNoticeList.size)
        for (it in schoolNoticeList) {
            it.writeToParcel(dest, flags)
        }
        // The nested object is written inline with no presence flag, since the property cannot be
        // null.
        userWartNoticeList.writeToParcel(dest, flags)
        dest.writeInt(waitCount)
    }

    companion object CREATOR : Parcelable.Creator<HomeInfoBean> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each run block consumes the
         * parcel in the same order writeToParcel filled it.
         */
        override fun createFromParcel(parcel: Parcel): HomeInfoBean = HomeInfoBean(
            parcel.run {
                val size = readInt()
                // Banners come back through parcelableCreator, which pairs with the writer calling
                // HomeBannerBean.writeToParcel directly for each item.
                val tempList = arrayListOf<HomeBannerBean>()
                for (i in 0 until size) {
                    tempList.add(parcelableCreator<HomeBannerBean>().createFromParcel(this))
                }
                tempList
            },
            parcel.run {
                // A 0 flag restores null rather than an empty list, which keeps the two cases
                // apart after a round trip.
                if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    val tempList = arrayListOf<Information>()
                    for (i in 0 until size) {
                        tempList.add(Information.CREATOR.createFromParcel(this))
                    }
                    tempList
                }
            },
            parcel.run {
                // Inside run, parcel and this are the same object, so this read consumes the flag
                // just as readInt() does in the block above.
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    val tempList = arrayListOf<Information>()
                    for (i in 0 until size) {
                        tempList.add(Information.CREATOR.createFromParcel(this))
                    }
                    tempList
                }
            },
            parcel.run {
                val size = readInt()
                val tempList = arrayListOf<SchoolLook>()
                for (i in 0 until size) {
                    tempList.add(SchoolLook.CREATOR.createFromParcel(this))
                }
                tempList
            },
            parcel.run {
                val size = readInt()
                val tempList = arrayListOf<SchoolNotice>()
                for (i in 0 until size) {
                    tempList.add(SchoolNotice.CREATOR.createFromParcel(this))
                }
                tempList
            },
            parcel.run { UserWartNoticeList.CREATOR.createFromParcel(this) },
            parcel.readInt()
        )

        /**
         * Returns an array of the requested length with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<HomeInfoBean?> = arrayOfNulls(size)
    }
}
