/*
 * Stores life-cycle records keyed by lifeCircleNum, each with its JSON and a type string. save()
 * looks for a stored row with the same number and updates it in place, or inserts a new row if
 * there is none, so the number acts as a unique key. saveAsync() runs that save on LitePal's
 * executor and passes the result to a callback through LitePal's handler.
 */
package com.evvobex.driversleague.litepal;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.callback.SaveCallback;

@Data
@EqualsAndHashCode(callSuper = true)
public class LifeCircleHostory extends LitePalBase {

    private String lifeCircleNum;
    private String lifeCircleJson;
    private String LCNType;

    // Updates the stored row with the same lifeCircleNum instead of inserting a duplicate.
    @Override
    public boolean save() {
        LifeCircleHostory hostory = LitePal.where("lifeCircleNum = ? ", lifeCircleNum).findFirst(LifeCircleHostory.class);
        if (hostory != null) {
            update(hostory.getBaseObjId());
            return true;
        } else {
            return super.save();
        }
    }

    @Override
    public SaveExecutor saveAsync() {
        return saveAsync(null);
    }

    public SaveExecutor saveAsync(final SaveCallback callback) {
        final SaveExecutor executor = new SaveExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Holding the LitePalSupport.class lock keeps the lookup and the write in save()
                // together, so two queued saves of one number under this lock cannot both insert.
                synchronized (LitePalSupport.class) {
                    final boolean success = save();
                    if (executor.getListener() != null) {
                        LitePal.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                executor.getListener().onFinish(success);
                            }
                        });
                    }
                }
            }
        });
        // An empty callback replaces null because the executor runs the submitted task only once a
        // listener is attached.
        if (callback == null) {
            executor.listen(new SaveCallback() {
                public void onFinish(boolean success) {
                }
            });
        } else {
            executor.listen(callback);
        }
        return executor;
    }
}
