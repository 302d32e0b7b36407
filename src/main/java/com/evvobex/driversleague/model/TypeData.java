/*
 * Wraps a list of DriverType under TypeList; the setter stores the given reference and toString
 * hands off to the list's own text form.
 */
package com.evvobex.driversleague.model;

import java.util.List;

public class TypeData {
    private List<DriverType> TypeList;

    public List<DriverType> getTypeList() {
        return TypeList;
    }

    public void setTypeList(List<DriverType> typeList) {
        TypeList = typeList;
    }

    @Override
    public String toString() {
        return "TypeData{" +
                "TypeList=" + TypeList +
                '}';
    }
}
