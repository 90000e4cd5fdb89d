/*
 * Builds display strings from an Address: a multi-line form (street, city/state/zip, cross street)
 * and single-line forms, where formatStreetAndCity reuses formatCityStateZip. Empty address2,
 * state and cross-street parts are skipped along with their separators.
 */
package com.welrovan.jimmyjohns.utils

import com.welrovan.jimmyjohns.api.internal.Address

object AddressFormatter {
    @JvmStatic
    fun formatFullAddress(address: Address): String{
        var fullAddress: String = address.address1

        if (address.address2.isNotEmpty()) {
            fullAddress += ", " + address.address2
        }

        // City is written with a trailing comma even when empty; e.g. city "Austin", state "TX",
        // zip "78701" gives "Austin, TX 78701".
        fullAddress += "\n"+address.city+", "

        if (address.state.isNotEmpty()) {
            fullAddress += address.state + " "
        }

        fullAddress += address.zipCode

        if (address.crossStreet.isNotEmpty()) {
            fullAddress += "\n" + address.crossStreet
        }

        return fullAddress
    }

    @JvmStatic
    fun formatStreetAndCity(address: Address): String {
        return address.address1 + ", " + formatCityStateZip(address)
    }

    @JvmStatic
    fun formatCityStateZip(address: Address): String {
        var addressString = ""
        // This "city/state/zip" text also leads with address2 when it is present.
        if (address.address2.isNotEmpty()) {
            addressString += address.address2 + ", "
        }

        addressString += address.city+", "

        if (address.state.isNotEmpty()) {
            addressString += address.state + " "
        }

        return addressString + address.zipCode
    }
}
