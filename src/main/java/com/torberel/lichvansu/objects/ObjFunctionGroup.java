/*
 * Bundles a name, a parent id and a list of AppFunctionsJson entries, with getters and setters
 * that pass the list by reference.
 */
package com.torberel.lichvansu.objects;

import com.torberel.libapputility.objects.base.AppFunctionsJson;

import java.util.ArrayList;

public class ObjFunctionGroup {

    private String nameGroup;
    /**
     * Null until setArrFunctions is called; the getter returns the same list object, so changes
     * made by callers show through.
     */
    private ArrayList<AppFunctionsJson> arrFunctions;
    private int parentId;

    public String getNameGroup() {
        return nameGroup;
    }

    public void setNameGroup(String nameGroup) {
        this.nameGroup = nameGroup;
    }

    public ArrayList<AppFunctionsJson> getArrFunctions() {
        return arrFunctions;
    }

    public void setArrFunctions(ArrayList<AppFunctionsJson> arrFunctions) {
        this.arrFunctions = arrFunctions;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

}
