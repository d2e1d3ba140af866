/*
 * Carries one company record as a mutable, Serializable set of properties. Every property is a var
 * with a default, so an instance can be created empty and filled in field by field.
 */
package com.xh.library.common.bean

import java.io.Serializable

/**
 * This is a plain class, so equality is by identity and there is no copy. Nullable fields default
 * to null, but latitude and longitude default to 0.0, so a missing position reads as 0.0. Java
 * serialization throws NotSerializableException if an Any? field holds a value that is not
 * serializable.
 */
class BuildingCompanyListResult (
    var user_id:Int?=null,
        var actualManager: String? = null,
        var actualManagerIdNo: String? = null,
        var actualManagerPhone: String? = null,
        var address: String? = null,
        var buildingId: Int? = null,
        var businessLicence: String? = null,
        var businessScope: String? = null,
        var checkRemark: String? = null,
        var checkType: String? = null,
        var checkTypeName: String? = null,
        var companyName: String? = null,
        var companyType: String? = null,
        var companyTypeName: String? = null,
        var corporationIdNo: String? = null,
        var corporationName: String? = null,
        var corporationPhone: String? = null,
        var createTime: String? = null,
        var employeeCount: String? = null,
        var floorId: Int? = null,
        var fourGridId: Any? = null,
        var gridId: Int? = null,
        var gridTitle: Any? = null,
        var housingId: Int? = null,
        var id: Int? = null,
        var isHasBusinessLicence: Int? = null,
        var keywords: String? = null,
        var lastGridId: Int? = null,
        var latitude: Double = 0.0,
        var longitude: Double = 0.0,
        var point: Any? = null,
        var registeredCapital: Any? = null,
        var remarks: String? = null,
        var sourceDurationOfHousing: String? = null,
        var state: Int?  = null,
        var thirdGridId: Any? = null,
        var townName: Any? = null,
        var unifiedSocialCreditCode: String? = null
) : Serializable
