/*
 * Saves, deletes and reads beans by reflection. save writes each stored field into ContentValues,
 * then updates the row with the bean's id or inserts a new row and keeps its id. Query.find
 * rebuilds each row through the bean's no-argument constructor. Every call first goes through
 * table, which opens the database and creates the bean's table.
 */
package org.litepal.crud;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal 1.x's org.litepal.crud.DataSupport: the base of the stored beans, over
 * android.database.sqlite. Each bean class gets a table named after it, with an "id" key and a
 * column per field (numbers as INTEGER/REAL, strings as TEXT, lists and other objects as JSON
 * text so they read back). Where and order strings are used as the callers write them, with
 * their "?" arguments passed as parameters.
 */
public class DataSupport {

    private static SQLiteDatabase db;
    private static Context dbContext;
    private static final Gson GSON = new Gson();

    /** The row id; 0 until the bean is saved. */
    private long baseObjId;

    public synchronized boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                Class<?> t = f.getType();
                if (v == null) values.putNull(f.getName());
                else if (t == String.class) values.put(f.getName(), (String) v);
                else if (t == boolean.class) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (t == float.class || t == double.class) values.put(f.getName(), ((Number) v).doubleValue());
                else if (t.isPrimitive()) values.put(f.getName(), ((Number) v).longValue());
                else values.put(f.getName(), GSON.toJson(v, f.getGenericType()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase d = table(getClass());
        String table = tableName(getClass());
        if (baseObjId > 0 && d.update(table, values, "id=?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        baseObjId = d.insert(table, null, values);
        return baseObjId > 0;
    }

    public synchronized int delete() {
        if (baseObjId <= 0) return 0;
        int n = table(getClass()).delete(tableName(getClass()), "id=?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return n;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Query(null, null).find(modelClass);
    }

    public static Query where(String... conditions) {
        return new Query(conditions, null);
    }

    public static Query order(String column) {
        return new Query(null, column);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(tableName(modelClass), selection(conditions), arguments(conditions));
    }

    /** A pending query: the where and order the caller gave, run by find. */
    public static class Query {
        private final String[] conditions;
        private final String orderBy;

        Query(String[] conditions, String orderBy) {
            this.conditions = conditions;
            this.orderBy = orderBy;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<T> list = new ArrayList<>();
            List<Field> fields = fields(modelClass);
            try (Cursor c = table(modelClass).query(tableName(modelClass), null, selection(conditions),
                    arguments(conditions), null, null, orderBy)) {
                while (c.moveToNext()) {
                    T bean = modelClass.getDeclaredConstructor().newInstance();
                    ((DataSupport) bean).baseObjId = c.getLong(c.getColumnIndexOrThrow("id"));
                    for (Field f : fields) {
                        int i = c.getColumnIndex(f.getName());
                        if (i < 0 || c.isNull(i)) continue;
                        Class<?> t = f.getType();
                        if (t == int.class) f.setInt(bean, c.getInt(i));
                        else if (t == long.class) f.setLong(bean, c.getLong(i));
                        else if (t == short.class) f.setShort(bean, c.getShort(i));
                        else if (t == float.class) f.setFloat(bean, c.getFloat(i));
                        else if (t == double.class) f.setDouble(bean, c.getDouble(i));
                        else if (t == boolean.class) f.setBoolean(bean, c.getInt(i) != 0);
                        else if (t == String.class) f.set(bean, c.getString(i));
                        else f.set(bean, GSON.fromJson(c.getString(i), f.getGenericType()));
                    }
                    list.add(bean);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return list;
        }
    }

    private static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] arguments(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The stored fields of a bean: its own and its superclasses' up to DataSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** The app's database, with the bean's table made from its fields if it is not there yet. */
    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        Context app = application();
        if (db == null || !db.isOpen() || dbContext != app) {
            // The file name is fixed here, whereas LitePal 1.x takes the database name and version
            // from its litepal.xml.
            db = app.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            dbContext = app;
        }
        // Each call issues CREATE TABLE IF NOT EXISTS for the bean, so a table is made on first
        // use and never altered afterwards; LitePal instead builds its tables, and upgrades them
        // when the version rises, from the classes mapped in litepal.xml.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(modelClass)) {
            Class<?> t = f.getType();
            String type = t == float.class || t == double.class ? "REAL"
                    : t.isPrimitive() ? "INTEGER" : "TEXT";
            sql.append(", ").append(f.getName()).append(' ').append(type);
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    /** LitePal finds the application itself; so does this, through the running ActivityThread. */
    private static Context application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
