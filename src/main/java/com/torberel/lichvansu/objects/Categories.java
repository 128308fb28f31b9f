/*
 * Holds an Integer uri, a detail string and an isOtherFunction flag, all set together by the
 * constructor; the fields are public, so the getters and setters are only another path to the same
 * values.
 */
package com.torberel.lichvansu.objects;

public class Categories {
    /**
     * Boxed Integer, so unlike the flag it can be null.
     */
    public Integer uri;
    public String detail;
    public boolean isOtherFunction;

    public Integer getUri() {
        return uri;
    }

    public void setUri(Integer uri) {
        this.uri = uri;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isOtherFunction() {
        return isOtherFunction;
    }

    public void setOtherFunction(boolean isOtherFunction) {
        this.isOtherFunction = isOtherFunction;
    }

    public Categories(final Integer uri, final String detail, final boolean isOtherFunction) {
        this.uri = uri;
        this.detail = detail;
        this.isOtherFunction = isOtherFunction;
    }
}
