/*
 * Lists fifty states, the District of Columbia, three armed forces codes and an UNKNOWN entry, 55
 * in all. Each entry holds string resource ids for a display name and a short code, and the text
 * is resolved through a Context at call time. findByName walks the entries in declaration order
 * and returns the first whose code or name matches the input, using TextMatching. It returns null
 * when no entry matches.
 */
package com.welrovan.jimmyjohns.utils

import android.content.Context
import app.resources.StringIds
import text.TextMatching

/**
 * Both ints are string resource ids; no text is stored in the enum, so the results follow whatever
 * resources the passed context resolves.
 */
enum class UsState private constructor(private val nameResId: Int, private val codeResId: Int) {
    /**
     * UNKNOWN is declared first, so findByName checks it before any real state. Input matching its
     * own name or code returns UNKNOWN.
     */
    UNKNOWN(StringIds.resIdUnknown, StringIds.resIdUk),
    AL(StringIds.resIdAlabama, StringIds.resIdAl),
    AK(StringIds.resIdAlaska, StringIds.resIdAk),
    AZ(StringIds.resIdArizona, StringIds.resIdAz),
    AR(StringIds.resIdArkansas, StringIds.resIdAr),
    CA(StringIds.resIdCalifornia, StringIds.resIdCa),
    CO(StringIds.resIdColorado, StringIds.resIdCo),
    CT(StringIds.resIdConnecticut, StringIds.resIdCt),
    DE(StringIds.resIdDelaware, StringIds.resIdDe),
    DC(StringIds.resIdDistrictOfColumbia, StringIds.resIdDc),
    FL(StringIds.resIdFlorida, StringIds.resIdFl),
    GA(StringIds.resIdGeorgia, StringIds.resIdGa),
    HI(StringIds.resIdHawaii, StringIds.resIdHi),
    ID(StringIds.resIdIdaho, StringIds.resIdId),
    IL(StringIds.resIdIllinois, StringIds.resIdIl),
    IN(StringIds.resIdIndiana, StringIds.resIdIn),
    IA(StringIds.resIdIowa, StringIds.resIdIa),
    KS(StringIds.resIdKansas, StringIds.resIdKs),
    KY(StringIds.resIdKentucky, StringIds.resIdKy),
    LA(StringIds.resIdLouisiana, StringIds.resIdLa),
    ME(StringIds.resIdMaine, StringIds.resIdMe),
    MD(StringIds.resIdMaryland, StringIds.resIdMd),
    MA(StringIds.resIdMassachusetts, StringIds.resIdMa),
    MI(StringIds.resIdMichigan, StringIds.resIdMi),
    MN(StringIds.resIdMinnesota, StringIds.resIdMn),
    MS(StringIds.resIdMississippi, StringIds.resIdMs),
    MO(StringIds.resIdMissouri, StringIds.resIdMo),
    MT(StringIds.resIdMontana, StringIds.resIdMt),
    NE(StringIds.resIdNebraska, StringIds.resIdNe),
    NV(StringIds.resIdNevada, StringIds.resIdNv),
    NH(StringIds.resIdNewHampshire, StringIds.resIdNh),
    NJ(StringIds.resIdNewJersey, StringIds.resIdNj),
    NM(StringIds.resIdNewMexico, StringIds.resIdNm),
    NY(StringIds.resIdNewYork, StringIds.resIdNy),
    NC(StringIds.resIdNorthCarolina, StringIds.resIdNc),
    ND(StringIds.resIdNorthDakota, StringIds.resIdNd),
    OH(StringIds.resIdOhio, StringIds.resIdOh),
    OK(StringIds.resIdOklahoma, StringIds.resIdOk),
    OR(StringIds.resIdOregon, StringIds.resIdOr),
    PA(StringIds.resIdPennsylvania, StringIds.resIdPa),
    RI(StringIds.resIdRhodeIsland, StringIds.resIdRi),
    SC(StringIds.resIdSouthCarolina, StringIds.resIdSc),
    SD(StringIds.resIdSouthDakota, StringIds.resIdSd),
    TN(StringIds.resIdTennessee, StringIds.resIdTn),
    TX(StringIds.resIdTexas, StringIds.resIdTx),
    UT(StringIds.resIdUtah, StringIds.resIdUt),
    VT(StringIds.resIdVermont, StringIds.resIdVt),
    VA(StringIds.resIdVirginia, StringIds.resIdVa),
    WA(StringIds.resIdWashington, StringIds.resIdWa),
    WV(StringIds.resIdWestVirginia, StringIds.resIdWv),
    WI(StringIds.resIdWisconsin, StringIds.resIdWi),
    WY(StringIds.resIdWyoming, StringIds.resIdWy),
    AA(StringIds.resIdArmedForcesAmericas, StringIds.resIdAa),
    AE(StringIds.resIdArmedForcesEurope, StringIds.resIdAe),
    AP(StringIds.resIdArmedForcesPacific, StringIds.resIdAp);

    /**
     * Reads the resource on every call; nothing is cached.
     */
    fun getName(context: Context): String {
        return context.getString(nameResId)
    }

    fun getCode(context: Context): String {
        return context.getString(codeResId)
    }

    companion object {
        @JvmStatic
        fun findByName(name: String?, context: Context): UsState? {
            // values() builds a new array on each call. Each step resolves up to two strings, so
            // an unmatched lookup reads 110 resources.
            for (state in values()) {
                // The code is compared before the name. When two entries could both match,
                // declaration order decides which one is returned.
                if (TextMatching.isSameText(state.getCode(context), name) || TextMatching.isSameText(
                        state.getName(context),
                        name
                    )
                ) {
                    return state
                }
            }
            // Unmatched input gives null, not UNKNOWN, so callers must handle null themselves.
            return null
        }
    }
}
