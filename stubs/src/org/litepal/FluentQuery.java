// Stand-in for LitePal (org.litepal.FluentQuery): a chained query (select, where, order, limit) on one model's table.
package org.litepal;

import org.litepal.crud.Operator;
import org.litepal.crud.async.FindExecutor;
import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;

public class FluentQuery {
    String[] columns;
    private String[] conditions;
    private String order;
    private String limit;

    FluentQuery() {
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its arguments. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String order) {
        this.order = order;
        return this;
    }

    public FluentQuery limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    private <T> List<T> find(Class<T> model) {
        return Operator.find(model, columns, conditions, order, limit);
    }

    /** The first matching row, or null; fields outside select(..) keep their defaults. */
    public <T> T findFirst(Class<T> model) {
        List<T> rows = Operator.find(model, columns, conditions, order, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** findFirst on a worker thread once listen(..) is called; the listener runs on the main thread. */
    public <T> FindExecutor findFirstAsync(final Class<T> model) {
        final FindExecutor executor = new FindExecutor();
        executor.submit(() -> {
            final T row = findFirst(model);
            LitePal.getHandler().post(() -> {
                if (executor.getListener() != null) executor.getListener().onFinish(row);
            });
        });
        return executor;
    }

    /** find on a worker thread once listen(..) is called; the listener runs on the main thread. */
    public <T> FindMultiExecutor findAsync(final Class<T> model) {
        final FindMultiExecutor executor = new FindMultiExecutor();
        executor.submit(() -> {
            final List<T> rows = find(model);
            LitePal.getHandler().post(() -> {
                if (executor.getListener() != null) executor.getListener().onFinish(rows);
            });
        });
        return executor;
    }
}
