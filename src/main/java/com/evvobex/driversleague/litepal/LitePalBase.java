/*
 * Base for the stored records: adds an item type, default 0, so rows can feed a multi-type list
 * adapter, and makes getBaseObjId public so each subclass's save() can update a matched row by id.
 */
package com.evvobex.driversleague.litepal;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.litepal.crud.LitePalSupport;

@Data
@EqualsAndHashCode(callSuper = true)
public class LitePalBase extends LitePalSupport implements Serializable, MultiItemEntity {
    private int itemType = 0;
    @Override
    public long getBaseObjId() {
        return super.getBaseObjId();
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
