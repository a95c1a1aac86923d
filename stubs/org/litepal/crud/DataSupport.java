// Stand-in for LitePal's DataSupport (org.litepal is not served): each subclass is a table in one SQLite file, its columns its fields, found by reflection.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    /**
     * The database name is fixed here, while LitePal takes the name, version and mapped classes
     * from its litepal.xml.
     */
    static final String DB_NAME = "litepal.db";

    private static SQLiteDatabase database;
    private static Context openedWith;
    private static final Set<Class<?>> created = new HashSet<Class<?>>();

    /** Row id of this object once saved; 0 while it is not stored. */
    private long baseObjId;

    /** Inserts the object, or updates its row when it was saved or loaded before. False when SQLite refuses it (a unique column taken). */
    public boolean save() {
        synchronized (DataSupport.class) {
            try {
                SQLiteDatabase db = table(getClass());
                ContentValues values = new ContentValues();
                for (Field f : columns(getClass())) {
                    put(values, f.getName(), f.get(this));
                }
                // A unique clash on this update path throws, because SQLiteDatabase.update does
                // not catch constraint errors; only the insert path gives false. LitePal's save
                // returns false for any failure.
                if (baseObjId > 0) {
                    return db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
                }
                long id = db.insert(getClass().getSimpleName(), null, values);
                if (id == -1) {
                    return false;
                }
                baseObjId = id;
                return true;
            } catch (IllegalAccessException e) {
                return false;
            }
        }
    }

    /** Every row of the class's table, in insertion order. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        // This stub takes only the class, while LitePal's findAll also accepts a varargs list of
        // ids to limit the rows.
        synchronized (DataSupport.class) {
            List<T> result = new ArrayList<T>();
            Cursor c = table(modelClass).query(modelClass.getSimpleName(), null, null, null, null, null, "id");
            try {
                Constructor<T> ctor = modelClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                while (c.moveToNext()) {
                    T obj = ctor.newInstance();
                    ((DataSupport) obj).baseObjId = c.getLong(c.getColumnIndex("id"));
                    for (Field f : columns(modelClass)) {
                        int i = c.getColumnIndex(f.getName());
                        if (i >= 0 && !c.isNull(i)) {
                            f.set(obj, read(c, i, f.getType()));
                        }
                    }
                    result.add(obj);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            } finally {
                c.close();
            }
            return result;
        }
    }

    /** Deletes the rows matching conditions[0] (a where clause with ? marks) filled with the rest; all rows when none is given. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (DataSupport.class) {
            String where = conditions.length > 0 ? conditions[0] : null;
            String[] args = null;
            if (conditions.length > 1) {
                args = new String[conditions.length - 1];
                System.arraycopy(conditions, 1, args, 0, args.length);
            }
            return table(modelClass).delete(modelClass.getSimpleName(), where, args);
        }
    }

    private static SQLiteDatabase table(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (database == null || context != openedWith) {
            database = context.openOrCreateDatabase(DB_NAME, 0, null);
            openedWith = context;
            created.clear();
        }
        if (created.add(modelClass)) {
            // A table is created only when it is missing and is never altered, so later added
            // fields get no column. LitePal alters its tables when the version in litepal.xml is
            // raised.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(modelClass)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.unique()) {
                    sql.append(" UNIQUE");
                }
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    /** Non-static, non-transient fields of a storable type, from the class up to DataSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        // Other field types, such as java.util.Date, get no column here and are skipped silently,
        // though LitePal stores Date fields.
        return null;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else {
            values.put(key, v.toString());
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == char.class || t == Character.class) return c.getString(i).charAt(0);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        return c.getDouble(i);
    }
}
