/*
 * Serializable model of a geoblocking region, filled by RegionMapper and
 * RegionIBtoRegionDataModelMapper and turned back into RegionIB by the latter. Temporary start and
 * end dates are held as strings.
 */
package com.albedor.android.mbanking.feature.cards.geoblocking.model

import app.banking.mobile.shared.common.date.DateConverter

import java.io.Serializable
import java.util.Date

class RegionDataModel : Serializable {

    var id: String? = null

    var title: String? = null

    var countries: String? = null

    var regionEditingAllowed: Boolean? = null

    var state: BlockingState? = null

    var tempStartDate: String? = null

    var tempEndDate: String? = null

    var signature: String? = null

    var cardId: String? = null

    fun isRegionEditingAllowed(): Boolean? {
        return regionEditingAllowed
    }

    fun setRegionChangingAllowed(isRegionEditingAllowed: Boolean?) {
        this.regionEditingAllowed = isRegionEditingAllowed
    }

    fun clearTempStartAndEndDate() {
        tempStartDate = null
        tempEndDate = null
    }

    /**
     * Overload beside the String property setter: it formats the Date through DateConverter
     * instead of storing a string as given.
     */
    fun setTempEndDate(tempEndDate: Date?) {
        this.tempEndDate = DateConverter.formatDate(tempEndDate, 10.toByte())
    }

    fun setTempStartDate(tempStartDate: Date?) {
        this.tempStartDate = DateConverter.formatDate(tempStartDate, 10.toByte())
    }
}
