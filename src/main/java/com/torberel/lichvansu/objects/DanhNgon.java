package com.torberel.lichvansu.objects;

/**
 * The quote of the day that HomeData carries under "mDanhNgon". No screen reads its fields, so it
 * maps none.
 */
public class DanhNgon {
}
