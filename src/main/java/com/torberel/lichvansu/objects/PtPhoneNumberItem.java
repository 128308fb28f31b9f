/*
 * Holds one scored line inside a phone-number result: three strings that Gson fills from the
 * KindName, PhoneNumberKindDesc and ScoreDesc keys, each left null if its key is absent, with
 * plain accessors and no logic.
 */
package com.torberel.lichvansu.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PtPhoneNumberItem {

    @SerializedName("KindName")
    @Expose
    private String kindName;
    @SerializedName("PhoneNumberKindDesc")
    @Expose
    private String phoneNumberKindDesc;
    /**
     * ScoreDesc arrives as text, not as a number, so this class never does arithmetic on it.
     */
    @SerializedName("ScoreDesc")
    @Expose
    private String scoreDesc;

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getPhoneNumberKindDesc() {
        return phoneNumberKindDesc;
    }

    public void setPhoneNumberKindDesc(String phoneNumberKindDesc) {
        this.phoneNumberKindDesc = phoneNumberKindDesc;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }


}
