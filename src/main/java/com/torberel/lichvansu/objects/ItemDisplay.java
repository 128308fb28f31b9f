/*
 * Pairs a layout id with an untyped data object, plus a view type name that neither constructor
 * sets.
 */
package com.torberel.lichvansu.objects;

public class ItemDisplay {

    private int LayoutId = 0;
    private String ViewTypeName = "";
    private Object ItemData = null;

    public ItemDisplay(){}

    /**
     * Goes through the setters rather than assigning fields. With the no-argument constructor,
     * LayoutId stays 0 and ItemData stays null.
     */
    public ItemDisplay(int layoutId, Object itemData){
        setLayoutId(layoutId);
        setItemData(itemData);
    }

    public int getLayoutId() {
        return LayoutId;
    }

    public void setLayoutId(int layoutId) {
        LayoutId = layoutId;
    }

    public String getViewTypeName() {
        return ViewTypeName;
    }

    public void setViewTypeName(String viewTypeName) {
        ViewTypeName = viewTypeName;
    }

    public Object getItemData() {
        return ItemData;
    }

    /**
     * Declared Object, so readers cast it back to its real type; a wrong cast fails at runtime.
     */
    public void setItemData(Object itemData) {
        ItemData = itemData;
    }
}
