/*
 * Maps currency ISO codes to the drawable ids of their currency icons. Each constant stores its
 * icon id and its code. A static block indexes every constant by code in a read-only map.
 * getResourceId uses that map to turn a code string into an icon id and returns 0 when nothing
 * matches. getCode goes the other way, from a constant to its code.
 */
package com.albedor.android.mbanking.feature.trading.model;

import app.mobile.banking.core.DrawableIds;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum CurrencyEnum {
    CHF(DrawableIds.currency_chf, "CHF"),
    EUR(DrawableIds.currency_eur, "EUR"),
    USD(DrawableIds.currency_usd, "USD"),
    GBP(DrawableIds.currency_gbp, "GBP"),
    AUD(DrawableIds.currency_aud, "AUD"),
    CAD(DrawableIds.currency_cad, "CAD"),
    CZK(DrawableIds.currency_czk, "CZK"),
    DKK(DrawableIds.currency_dkk, "DKK"),
    HKD(DrawableIds.currency_hkd, "HKD"),
    HUF(DrawableIds.currency_huf, "HUF"),
    JPY(DrawableIds.currency_jpy, "JPY"),
    NOK(DrawableIds.currency_nok, "NOK"),
    NZD(DrawableIds.currency_nzd, "NZD"),
    SEK(DrawableIds.currency_sek, "SEK"),
    SGD(DrawableIds.currency_sgd, "SGD"),
    THB(DrawableIds.currency_thb, "THB"),
    TRY(DrawableIds.currency_try, "TRY"),
    ZAR(DrawableIds.currency_zar, "ZAR"),
    EGP(DrawableIds.currency_egp, "EGP"),
    ISK(DrawableIds.currency_isk, "ISK"),
    KRW(DrawableIds.currency_krw, "KRW"),
    HRK(DrawableIds.currency_hrk, "HRK"),
    PLN(DrawableIds.currency_pln, "PLN"),
    MYR(DrawableIds.currency_myr, "MYR"),
    ILS(DrawableIds.currency_ils, "ILS"),
    AED(DrawableIds.currency_aed, "AED"),
    CYP(DrawableIds.currency_cyp, "CYP"),
    MTL(DrawableIds.currency_mtl, "MTL"),
    IDR(DrawableIds.currency_idr, "IDR"),
    MXN(DrawableIds.currency_mxn, "MXN"),
    PHP(DrawableIds.currency_php, "PHP"),
    TWD(DrawableIds.currency_twd, "TWD"),
    BGN(DrawableIds.currency_bgn, "BGN"),
    BRL(DrawableIds.currency_brl, "BRL"),
    CNY(DrawableIds.currency_cny, "CNY"),
    CRC(DrawableIds.currency_crc, "CRC"),
    JOD(DrawableIds.currency_jod, "JOD"),
    KES(DrawableIds.currency_kes, "KES"),
    KWD(DrawableIds.currency_kwd, "KWD"),
    MUR(DrawableIds.currency_mur, "MUR"),
    OMR(DrawableIds.currency_omr, "OMR"),
    RON(DrawableIds.currency_ron, "RON"),
    SAR(DrawableIds.currency_sar, "SAR");

    /**
     * getResourceId returns an icon only when the resourceType argument equals this exact string;
     * any other type, including null, gives 0.
     */
    public static final String IMAGE_RESOURCE_ID = "image";
    /**
     * Keyed by isoCode with exact, case-sensitive matching: "EUR" is found, while "eur" or " EUR"
     * is not.
     */
    private static final Map<String, CurrencyEnum> CURRENCY_MAP;

    static {
        // Entries are added one by one, so a constant must also be listed here to be reachable
        // through getResourceId; the enum declaration alone does not register it.
        HashMap hashMap = new HashMap();
        hashMap.put(CHF.isoCode, CHF);
        hashMap.put(EUR.isoCode, EUR);
        hashMap.put(USD.isoCode, USD);
        hashMap.put(GBP.isoCode, GBP);
        hashMap.put(AUD.isoCode, AUD);
        hashMap.put(CAD.isoCode, CAD);
        hashMap.put(CZK.isoCode, CZK);
        hashMap.put(DKK.isoCode, DKK);
        hashMap.put(HKD.isoCode, HKD);
        hashMap.put(HUF.isoCode, HUF);
        hashMap.put(JPY.isoCode, JPY);
        hashMap.put(NOK.isoCode, NOK);
        hashMap.put(NZD.isoCode, NZD);
        hashMap.put(SEK.isoCode, SEK);
        hashMap.put(SGD.isoCode, SGD);
        hashMap.put(THB.isoCode, THB);
        hashMap.put(TRY.isoCode, TRY);
        hashMap.put(ZAR.isoCode, ZAR);
        hashMap.put(EGP.isoCode, EGP);
        hashMap.put(ISK.isoCode, ISK);
        hashMap.put(KRW.isoCode, KRW);
        hashMap.put(HRK.isoCode, HRK);
        hashMap.put(PLN.isoCode, PLN);
        hashMap.put(MYR.isoCode, MYR);
        hashMap.put(ILS.isoCode, ILS);
        hashMap.put(AED.isoCode, AED);
        hashMap.put(CYP.isoCode, CYP);
        hashMap.put(MTL.isoCode, MTL);
        hashMap.put(IDR.isoCode, IDR);
        hashMap.put(MXN.isoCode, MXN);
        hashMap.put(PHP.isoCode, PHP);
        hashMap.put(TWD.isoCode, TWD);
        hashMap.put(BGN.isoCode, BGN);
        hashMap.put(BRL.isoCode, BRL);
        hashMap.put(CNY.isoCode, CNY);
        hashMap.put(CRC.isoCode, CRC);
        hashMap.put(JOD.isoCode, JOD);
        hashMap.put(KES.isoCode, KES);
        hashMap.put(KWD.isoCode, KWD);
        hashMap.put(MUR.isoCode, MUR);
        hashMap.put(OMR.isoCode, OMR);
        hashMap.put(RON.isoCode, RON);
        hashMap.put(SAR.isoCode, SAR);
        // Wrapped once, during class initialisation, so the map cannot change after this block
        // runs.
        CURRENCY_MAP = Collections.unmodifiableMap(hashMap);
    }

    public final int imageResourceId;
    public final String isoCode;

    CurrencyEnum(int imageResourceId, String isoCode) {
        this.imageResourceId = imageResourceId;
        this.isoCode = isoCode;
    }

    /**
     * A null constant yields an empty string instead of a null reference, so the result can be
     * used without a null check.
     */
    public static String getCode(CurrencyEnum currency) {
        if (currency != null) {
            return currency.isoCode;
        }
        return "";
    }

    /**
     * Resolves a code to its icon id. For example ("EUR", "image") returns
     * DrawableIds.currency_eur, while ("EUR", "icon") or ("XYZ", "image") returns 0.
     */
    public static int getResourceId(String code, String resourceType) {
        if (code == null) {
            return 0;
        }
        if (!CURRENCY_MAP.containsKey(code) || !IMAGE_RESOURCE_ID.equals(resourceType)) {
            return 0;
        }
        // The containsKey check above guarantees a non-null constant here.
        return CURRENCY_MAP.get(code).imageResourceId;
    }
}
