// Stand-in for LitePal (org.litepal.crud.LitePalSupport): base class of the models stored in SQLite.
package org.litepal.crud;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;

/**
 * A model's table is named after its class and has an id column plus one column per field of a
 * basic type (see {@link Operator}); baseObjId is the id of the row this object was saved to or read from.
 */
public class LitePalSupport {
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /**
     * Inserts a new row, or, once saved, writes every field to its row. False when the database refuses.
     */
    public boolean save() {
        try {
            return saveRow();
        } catch (RuntimeException e) {
            return false;
        }
    }

    boolean saveRow() {
        if (baseObjId > 0 && Operator.update(this, baseObjId, false) > 0) {
            return true;
        }
        baseObjId = Operator.insert(this);
        return baseObjId > 0;
    }

    /**
     * save() on a worker thread once listen(..) is called on the result; the listener runs on the main thread.
     */
    public SaveExecutor saveAsync() {
        final SaveExecutor executor = new SaveExecutor();
        executor.submit(() -> {
            final boolean success = save();
            LitePal.getHandler().post(() -> {
                if (executor.getListener() != null) executor.getListener().onFinish(success);
            });
        });
        return executor;
    }

    /**
     * Writes this object's fields to the row with the given id, leaving out fields that hold their
     * default (null, 0, false). Returns the number of rows changed.
     */
    public int update(long id) {
        return Operator.update(this, id, true);
    }
}
