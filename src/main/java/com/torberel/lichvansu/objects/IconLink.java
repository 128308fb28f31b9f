/*
 * Holds an icon resource id, a name, a description and a position as public mutable fields.
 */
package com.torberel.lichvansu.objects;

public class IconLink {

    public int IconId;
    public String IconName;
    public String IconDesc;

    public int pos;

    public IconLink(int iconId, String iconName, String iconDesc, int pos) {
        IconId = iconId;
        IconName = iconName;
        IconDesc = iconDesc;
        this.pos = pos;
    }

    /**
     * Leaves pos at its default of 0, so an item built here reports position 0 wherever pos is
     * read.
     */
    public IconLink(int iconId, String iconName, String iconDesc) {
        IconId = iconId;
        IconName = iconName;
        IconDesc = iconDesc;
    }
}
