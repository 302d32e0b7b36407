// Stand-in for LitePal (org.litepal.LitePal): entry point of the SQLite storage, configured by assets/litepal.xml.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Operator;
import org.litepal.crud.async.FindMultiExecutor;
import org.litepal.crud.async.SaveExecutor;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * litepal.xml names the database (&lt;dbname value=".."/&gt;) and the model classes
 * (&lt;list&gt;&lt;mapping class=".."/&gt;&lt;/list&gt;). The database opens on first use; every mapped
 * class gets its table then, and a table missing a field's column gets the column added, so no
 * version number is needed.
 */
public class LitePal {
    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) app = context;
        // a new application (a new process) opens its own database
        if (sContext != app && sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
        sContext = app;
    }

    /** Main-thread handler the asynchronous operations deliver their results on. */
    public static Handler getHandler() {
        return sHandler;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null) {
            if (sContext == null) throw new IllegalStateException("LitePal.initialize(context) has not been called");
            String dbName = null;
            List<String> mappings = new ArrayList<>();
            try (InputStream in = sContext.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) continue;
                    if ("dbname".equals(parser.getName())) dbName = parser.getAttributeValue(null, "value");
                    if ("mapping".equals(parser.getName())) mappings.add(parser.getAttributeValue(null, "class"));
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            if (dbName == null) throw new IllegalStateException("litepal.xml has no dbname");
            SQLiteDatabase db = sContext.openOrCreateDatabase(dbName.endsWith(".db") ? dbName : dbName + ".db", Context.MODE_PRIVATE, null);
            try {
                for (String mapping : mappings) Operator.createTable(db, Class.forName(mapping));
            } catch (ClassNotFoundException e) {
                db.close();
                throw new IllegalStateException("litepal.xml maps a missing class", e);
            }
            sDatabase = db;
        }
        return sDatabase;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery select(String... columns) {
        FluentQuery query = new FluentQuery();
        query.columns = columns;
        return query;
    }

    public static <T> FindMultiExecutor findAllAsync(Class<T> model) {
        return new FluentQuery().findAsync(model);
    }

    /** Sets the given columns on every row matching conditions (all rows without); returns the rows changed. */
    public static int updateAll(Class<?> model, ContentValues values, String... conditions) {
        return Operator.update(model, values, conditions);
    }

    public static int deleteAll(Class<?> model, String... conditions) {
        return Operator.delete(model, conditions);
    }

    /** Saves all in one transaction on a worker thread once listen(..) is called; the listener runs on the main thread. */
    public static SaveExecutor saveAllAsync(final Collection<? extends LitePalSupport> collection) {
        final SaveExecutor executor = new SaveExecutor();
        executor.submit(() -> {
            final boolean success;
            synchronized (LitePalSupport.class) {
                success = Operator.saveAll(collection);
            }
            sHandler.post(() -> {
                if (executor.getListener() != null) executor.getListener().onFinish(success);
            });
        });
        return executor;
    }
}
