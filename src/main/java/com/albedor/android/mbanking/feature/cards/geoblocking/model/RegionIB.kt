/*
 * Region in its IB form, with the signature named "_s" for Gson. Its country list converts to and
 * from a single " | "-joined string.
 */
package com.albedor.android.mbanking.feature.cards.geoblocking.model

import com.google.gson.annotations.SerializedName
import com.albedor.android.mbanking.feature.payments.model.Country

class RegionIB {
    var id: String? = null

    var description: String? = null

    @SerializedName("_s")
    var signature: String? = null

    var state: BlockingState? = null

    var countries: List<Country>? = null

    var temporaryActivationTimeRange: TemporaryActivationTimeRange? = null

    /**
     * Appends each name plus " | ", then cuts the last spacer, so [Austria, Italy] gives "Austria
     * | Italy". countries must be non-null and non-empty.
     */
    fun getCountriesFormatted(): String {
        var result = ""
        countries!!.forEach {
            result += it.countryName + COUNTRY_SPACER
        }

        return result.substring(0, result.length - COUNTRY_SPACER.length)
    }

    /**
     * Splits on a literal pipe, which the regex escapes, and strips one space at each end of every
     * piece. For example, "Austria | Italy" becomes Austria and Italy.
     */
    fun setCountries(formattedCountries: String) {
        val delim = "\\|"
        val countries = formattedCountries.split(delim.toRegex()).toMutableList()
        val countryList: MutableList<Country> = ArrayList()
        for (item in countries) {
            if (item == "|")
                continue
            var countryName = item
            if (countryName.endsWith(" ")) {
                countryName = countryName.substring(0, countryName.length - 1)
            }
            if (countryName.startsWith(" ")) {
                countryName = countryName.substring(1)
            }
            countryList.add(Country(countryName))
        }

        this.countries = countryList
    }

    companion object {
        private const val COUNTRY_SPACER = " | "
    }
}
