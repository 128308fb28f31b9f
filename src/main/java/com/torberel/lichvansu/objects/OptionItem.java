/*
 * Same shape as Categories: an Integer uri, a detail string and an isOtherFunction flag, set by
 * the constructor and exposed both as public fields and through accessors that read and write
 * those same fields.
 */
package com.torberel.lichvansu.objects;

public class OptionItem {
    /**
     * Boxed Integer, so it can be null.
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

    public OptionItem(final Integer uri, final String detail, final boolean isOtherFunction) {
        this.uri = uri;
        this.detail = detail;
        this.isOtherFunction = isOtherFunction;
    }
}
