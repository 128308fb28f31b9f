/*
 * Holds a single public LoadMoreType string that callers read and assign directly.
 */
package com.torberel.lichvansu.objects;

public class LoadMore {

    public String LoadMoreType = "";
}
