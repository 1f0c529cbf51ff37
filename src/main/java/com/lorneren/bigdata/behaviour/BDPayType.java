/*
 * Carries the identifiers of a payment method for reporting: a partner id, a type id and a meta
 * pay type, all held as strings that default to empty. The int constructor stores the decimal text
 * of both numbers, chained setters replace any field, and toString renders all three as a
 * JSON-style fragment.
 */
package com.lorneren.bigdata.behaviour;

import com.lorneren.logic.SdkConfigs;
import com.lorneren.logic.SdkUtils;

public class BDPayType {
    private String partnerId = "";
    private String typeId = "";
    private String metaPayType = "";

    public BDPayType(int partner, int type) {
        this.partnerId = String.valueOf(partner);
        this.typeId = String.valueOf(type);
    }

    public BDPayType setTypeId(String typeId) {
        this.typeId = typeId;
        return this;
    }

    public String getMetaPayType() {
        return metaPayType;
    }

    public BDPayType setMetaPayType(String metaPayType) {
        this.metaPayType = metaPayType;
        return this;
    }


    public BDPayType setPartnerId(String partnerId) {
        this.partnerId = partnerId;
        return this;
    }


    public String getPartnerId() {
        return this.partnerId;
    }

    public String getTypeId() {
        return this.typeId;
    }

    @Override
    public String toString() {
        // Produces a bare key and object with no outer braces, e.g.
        // "BDPayType":{"partnerId":"3","typeId":"3","metaPayType":""}.
        String sb = "\"BDPayType\":{" +
                "\"partnerId\":" +
                "\"" + partnerId + "\"" +
                "," +
                "\"typeId\":" +
                "\"" + typeId + "\"" +
                "," +
                "\"metaPayType\":" +
                "\"" +
                metaPayType +
                "\"" +
                "}";
        return sb;
    }

    public static BDPayType createDefault() {
        // Both ids come from the same configured pay type, so a pay type of 3 gives partnerId "3"
        // and typeId "3".
        int partner_id = SdkConfigs.load(SdkUtils.getContext()).getPayType();
        int type = SdkConfigs.load(SdkUtils.getContext()).getPayType();
        return new BDPayType(partner_id, type);

    }


}
