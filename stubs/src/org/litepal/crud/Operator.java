// Stand-in for LitePal's internal table handling (org.litepal.crud): reflection between models and SQLite rows.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Columns are the non-static, non-transient fields of the model and its superclasses below
 * LitePalSupport whose type is String, int, long or their boxes (the types the app's models use). Names are quoted in SQL (a field
 * may be called "from"); values always go in as bound parameters.
 */
public final class Operator {
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private Operator() {
    }

    /** Creates the model's table, or adds the columns it lacks. */
    public static void createTable(SQLiteDatabase db, Class<?> model) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(model.getSimpleName()))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(model)) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + quote(model.getSimpleName()) + ")", null)) {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
        }
        for (Field f : fields(model)) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + quote(model.getSimpleName()) + " ADD COLUMN " + quote(f.getName()) + ' ' + sqlType(f.getType()));
            }
        }
    }

    /**
     * Rows of the model's table. columns null means all; conditions[0] is the where clause with ?
     * placeholders, the rest its arguments; order and limit may be null.
     */
    public static <T> List<T> find(Class<T> model, String[] columns, String[] conditions, String order, String limit) {
        StringBuilder sql = new StringBuilder("SELECT ");
        if (columns == null || columns.length == 0) {
            sql.append('*');
        } else {
            sql.append("id");
            for (String column : columns) sql.append(", ").append(quote(column));
        }
        sql.append(" FROM ").append(quote(model.getSimpleName()));
        String[] args = where(sql, conditions);
        if (order != null) sql.append(" ORDER BY ").append(order);
        if (limit != null) sql.append(" LIMIT ").append(limit);
        List<T> result = new ArrayList<>();
        try (Cursor c = LitePal.getDatabase().rawQuery(sql.toString(), args)) {
            Constructor<T> constructor = model.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T row = constructor.newInstance();
                ((LitePalSupport) row).baseObjId = c.getLong(c.getColumnIndexOrThrow("id"));
                for (Field f : fields(model)) {
                    int index = c.getColumnIndex(f.getName());
                    if (index >= 0) read(row, f, c, index);
                }
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + model.getName(), e);
        }
        return result;
    }

    /** Inserts the object as a new row; returns its id. */
    static long insert(LitePalSupport object) {
        Map<String, Object> values = values(object, false);
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(object.getClass().getSimpleName()));
        if (values.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            for (String column : values.keySet()) {
                if (marks.length() > 0) {
                    sql.append(", ");
                    marks.append(", ");
                }
                sql.append(quote(column));
                marks.append('?');
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        try (SQLiteStatement statement = statement(sql.toString(), new ArrayList<>(values.values()))) {
            return statement.executeInsert();
        }
    }

    static int update(LitePalSupport object, long id, boolean skipDefaults) {
        Map<String, Object> values = values(object, skipDefaults);
        return update(object.getClass(), values, new String[]{"id = ?", String.valueOf(id)});
    }

    public static int update(Class<?> model, ContentValues values, String... conditions) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : values.valueSet()) map.put(e.getKey(), e.getValue());
        return update(model, map, conditions);
    }

    private static int update(Class<?> model, Map<String, Object> values, String[] conditions) {
        if (values.isEmpty()) return 0;
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(model.getSimpleName())).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (!args.isEmpty()) sql.append(", ");
            sql.append(quote(e.getKey())).append(" = ?");
            args.add(e.getValue());
        }
        args.addAll(Arrays.asList(where(sql, conditions)));
        try (SQLiteStatement statement = statement(sql.toString(), args)) {
            return statement.executeUpdateDelete();
        }
    }

    public static int delete(Class<?> model, String... conditions) {
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(quote(model.getSimpleName()));
        String[] args = where(sql, conditions);
        try (SQLiteStatement statement = statement(sql.toString(), new ArrayList<Object>(Arrays.asList(args)))) {
            return statement.executeUpdateDelete();
        }
    }

    /** Saves every object in one transaction; false (and nothing saved) if one fails. */
    public static boolean saveAll(Collection<? extends LitePalSupport> objects) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (LitePalSupport object : objects) {
                if (!object.saveRow()) return false;
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** Appends " WHERE clause" and returns the clause's arguments. */
    private static String[] where(StringBuilder sql, String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null) return new String[0];
        sql.append(" WHERE ").append(conditions[0]);
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static SQLiteStatement statement(String sql, List<Object> args) {
        SQLiteStatement statement = LitePal.getDatabase().compileStatement(sql);
        for (int i = 0; i < args.size(); i++) {
            Object v = args.get(i);
            if (v == null) {
                statement.bindNull(i + 1);
            } else if (v instanceof Number) {
                statement.bindLong(i + 1, ((Number) v).longValue());
            } else {
                statement.bindString(i + 1, v.toString());
            }
        }
        return statement;
    }

    private static Map<String, Object> values(LitePalSupport object, boolean skipDefaults) {
        Map<String, Object> values = new LinkedHashMap<>();
        try {
            for (Field f : fields(object.getClass())) {
                Object v = f.get(object);
                if (skipDefaults && (v == null || f.getType().isPrimitive() && ((Number) v).longValue() == 0)) continue;
                values.put(f.getName(), v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void read(Object row, Field f, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) f.set(row, null);
        } else if (t == String.class) {
            f.set(row, c.getString(i));
        } else if (t == int.class || t == Integer.class) {
            f.set(row, c.getInt(i));
        } else {
            f.set(row, c.getLong(i));
        }
    }

    private static List<Field> fields(Class<?> model) {
        List<Field> fields = FIELDS.get(model);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = model; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Fields are chosen here only by modifiers and type; this stub does not look
                    // at LitePal's @Column annotation, so a field that real LitePal would leave
                    // out through ignore = true still becomes a column here.
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            FIELDS.put(model, fields);
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        // Only String, int, long and their boxes map to a column type in this stub; other field
        // types give null and are skipped. LitePal itself also stores types such as boolean,
        // float, double and Date.
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class) return "INTEGER";
        return null;
    }

    private static String quote(String name) {
        return '"' + name.trim() + '"';
    }
}
