/*
 * Describes one type entry with a number, name, parent reference and remark, all as plain strings.
 */
package com.evvobex.driversleague.model;

public class DriverType {
    private String TypeNum;
    private String TypeName;
    /**
     * This is only a string. Nothing here resolves it to another DriverType object, so any
     * hierarchy has to be built by the caller from a list of these.
     */
    private String ParentId;
    private String Remark;

    public String getTypeNum() {
        return TypeNum;
    }

    public void setTypeNum(String typeNum) {
        TypeNum = typeNum;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    @Override
    public String toString() {
        // Prints every field in single quotes, so a missing parent shows as ParentId='null'.
        return "DriverType{" +
                "TypeNum='" + TypeNum + '\'' +
                ", TypeName='" + TypeName + '\'' +
                ", ParentId='" + ParentId + '\'' +
                ", Remark='" + Remark + '\'' +
                '}';
    }
}
