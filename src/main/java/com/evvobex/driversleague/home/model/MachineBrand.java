/*
 * A machine type that also holds a list of child types; its equals and hashCode add the children
 * to the parent's result.
 */
package com.evvobex.driversleague.home.model;

import java.util.List;

import lombok.Data;

@Data
public class MachineBrand extends MachineType {
    private List<MachineType> children;

    @Override
    protected boolean canEqual(Object o) {
        return o instanceof MachineBrand;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MachineBrand)) {
            return false;
        }
        MachineBrand brand = (MachineBrand) o;
        // The other object's canEqual is asked so that equality stays symmetric with subclasses.
        if (!brand.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        List<MachineType> otherChildren = brand.getChildren();
        return children == null ? otherChildren == null : children.equals(otherChildren);
    }

    @Override
    public int hashCode() {
        // Example: a parent hash of 1 with null children gives (1 + 59) * 59 + 43 = 3583.
        int result = super.hashCode() + 59;
        return result * 59 + (children == null ? 43 : children.hashCode());
    }
}
