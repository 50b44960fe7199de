/*
 * Replacement for net.tsz.afinal.FinalDb (afinal, not served): a small ORM over Android's SQLite.
 * One table per entity class (named after the class), created on first use, one column per field of
 * type String, boolean, short, int, long, float, double (or their boxes) or Date; a field named "id"
 * (or "_id") is the autoincrement primary key and is never written by save or update. The where and
 * orderBy texts callers pass are SQL and are appended as given; every value this class writes goes
 * in as a bound parameter.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {

    private static final String TAG = "FinalDb";
    private static final String DEFAULT_DB_NAME = "afinal.db";
    private static final Map<String, FinalDb> INSTANCES = new HashMap<>();

    private final SQLiteDatabase db;
    private final boolean debug;
    private final Set<Class<?>> checkedTables = new HashSet<>();

    private FinalDb(Context context, String dbName, boolean debug) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.db = app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        this.debug = debug;
    }

    public static FinalDb create(Context context, boolean isDebug) {
        synchronized (INSTANCES) {
            FinalDb finalDb = INSTANCES.get(DEFAULT_DB_NAME);
            if (finalDb == null || !finalDb.db.isOpen()) {
                finalDb = new FinalDb(context, DEFAULT_DB_NAME, isDebug);
                INSTANCES.put(DEFAULT_DB_NAME, finalDb);
            }
            return finalDb;
        }
    }

    public synchronized void save(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        log("INSERT INTO " + tableName(clazz));
        db.insert(quote(tableName(clazz)), null, valuesOf(entity));
    }

    public synchronized void update(Object entity, String strWhere) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        log("UPDATE " + tableName(clazz) + " WHERE " + strWhere);
        db.update(quote(tableName(clazz)), valuesOf(entity), strWhere, null);
    }

    public synchronized void deleteByWhere(Class<?> clazz, String strWhere) {
        checkTable(clazz);
        log("DELETE FROM " + tableName(clazz) + " WHERE " + strWhere);
        db.delete(quote(tableName(clazz)), strWhere, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return findAllByWhere(clazz, strWhere, null);
    }

    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
        checkTable(clazz);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(tableName(clazz)));
        if (strWhere != null && strWhere.trim().length() > 0) {
            sql.append(" WHERE ").append(strWhere);
        }
        if (orderBy != null && orderBy.trim().length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        log(sql.toString());
        List<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), null);
        try {
            while (cursor.moveToNext()) {
                list.add(read(clazz, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private void checkTable(Class<?> clazz) {
        if (checkedTables.contains(clazz)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(clazz))).append(" (");
        Field id = idField(clazz);
        boolean first = true;
        // A class with no id field still gets a table here, just without a key column; afinal
        // throws a DbException for an entity that has no id or _id field and no @Id annotation.
        if (id != null) {
            sql.append(quote(id.getName())).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            first = false;
        }
        for (Field field : columns(clazz)) {
            if (field.equals(id)) {
                continue;
            }
            if (!first) {
                sql.append(", ");
            }
            sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            first = false;
        }
        sql.append(')');
        log(sql.toString());
        db.execSQL(sql.toString());
        checkedTables.add(clazz);
    }

    private ContentValues valuesOf(Object entity) {
        ContentValues values = new ContentValues();
        Field id = idField(entity.getClass());
        for (Field field : columns(entity.getClass())) {
            if (field.equals(id)) {
                continue;
            }
            Object value;
            try {
                value = field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String key = field.getName();
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof String) {
                values.put(key, (String) value);
            } else if (value instanceof Boolean) {
                values.put(key, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(key, ((Date) value).getTime());
            } else if (value instanceof Float || value instanceof Double) {
                values.put(key, ((Number) value).doubleValue());
            } else {
                values.put(key, ((Number) value).longValue());
            }
        }
        return values;
    }

    private static <T> T read(Class<T> clazz, Cursor cursor) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : columns(clazz)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else {
                    value = new Date(cursor.getLong(index));
                }
                field.set(entity, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + clazz.getName(), e);
        }
    }

    /** Stored fields of the class and its superclasses, in declaration order. */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only the Java transient modifier keeps a field out; afinal's own @Transient,
                // @Property, @Id and @Table annotations are not read here.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> clazz) {
        for (Field field : columns(clazz)) {
            Class<?> type = field.getType();
            // Only an int or long field named id or _id becomes the key. A String id field is
            // stored as an ordinary TEXT column, while afinal makes a non-integer id a TEXT
            // primary key.
            if (("id".equals(field.getName()) || "_id".equals(field.getName()))
                    && (type == int.class || type == Integer.class || type == long.class || type == Long.class)) {
                return field;
            }
        }
        return null;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    private static String tableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private void log(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }
}
