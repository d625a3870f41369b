// Stand-in for xUtils 2's DbUtils (not served by any registry): a small reflection mapper over SQLite, a table per class and a column per plain field.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each class gets a table named after it, with a column per String, number or boolean field (its own
 * and inherited; other types such as Map or List are not stored). A field named "id" is the key:
 * an integer id of 0 (or null) is assigned on save; a class without an "id" field gets a hidden one.
 */
public class DbUtils {
    private static final String ID = "id";

    private final SQLiteDatabase db;
    private final Set<Class<?>> createdTables = new HashSet<>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.getApplicationContext().openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
    }

    public void save(Object entity) throws DbException {
        try {
            insert(entity);
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity);
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        try {
            createTable(entityType);
            db.delete(tableName(entityType), null, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        List<T> list = new ArrayList<>();
        try {
            createTable(entityType);
            Map<String, Field> fields = columns(entityType);
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            try (Cursor c = db.query(tableName(entityType), null, null, null, null, null, quote(ID))) {
                while (c.moveToNext()) {
                    T entity = constructor.newInstance();
                    for (Map.Entry<String, Field> e : fields.entrySet()) {
                        int index = c.getColumnIndex(e.getKey());
                        if (index >= 0 && !c.isNull(index)) {
                            read(c, index, e.getValue(), entity);
                        }
                    }
                    list.add(entity);
                }
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return list;
    }

    private void insert(Object entity) throws ReflectiveOperationException {
        Class<?> type = entity.getClass();
        createTable(type);
        Map<String, Field> fields = columns(type);
        Field idField = fields.get(ID);
        boolean assignId = false;
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            Object value = e.getValue().get(entity);
            if (e.getValue() == idField && isAutoId(idField) && (value == null || ((Number) value).longValue() == 0)) {
                assignId = true;
                continue;
            }
            names.append(names.length() > 0 ? ", " : "").append(quote(e.getKey()));
            marks.append(marks.length() > 0 ? ", ?" : "?");
            args.add(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value);
        }
        // INSERT OR REPLACE makes saving an entity whose id already exists overwrite that row,
        // whereas xUtils's save issues a plain INSERT, which fails on a duplicate key and reports
        // a DbException.
        String sql = "INSERT OR REPLACE INTO " + quote(tableName(type))
                + (args.isEmpty() ? " DEFAULT VALUES" : " (" + names + ") VALUES (" + marks + ")");
        long rowId;
        try (SQLiteStatement statement = db.compileStatement(sql)) {
            for (int i = 0; i < args.size(); i++) {
                bind(statement, i + 1, args.get(i));
            }
            rowId = statement.executeInsert();
        }
        // The generated id is written back to the entity on every save here, whereas in xUtils
        // only saveBindingId does that.
        if (assignId) {
            Class<?> t = idField.getType();
            idField.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }
    }

    private void createTable(Class<?> type) {
        if (createdTables.contains(type)) {
            return;
        }
        Map<String, Field> fields = columns(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(type))).append(" (");
        Field idField = fields.get(ID);
        if (idField == null || isAutoId(idField)) {
            sql.append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        } else {
            sql.append(quote(ID)).append(' ').append(sqlType(idField.getType())).append(" PRIMARY KEY");
        }
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            if (!e.getKey().equals(ID)) {
                sql.append(", ").append(quote(e.getKey())).append(' ').append(sqlType(e.getValue().getType()));
            }
        }
        db.execSQL(sql.append(')').toString());
        createdTables.add(type);
    }

    /** The stored fields by column name, from the class and its superclasses. */
    private static Map<String, Field> columns(Class<?> type) {
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || sqlType(f.getType()) == null || fields.containsKey(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                fields.put(f.getName(), f);
            }
        }
        return fields;
    }

    private static boolean isAutoId(Field idField) {
        Class<?> t = idField.getType();
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof String) {
            statement.bindString(index, (String) value);
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else {
            statement.bindLong(index, ((Number) value).longValue());
        }
    }

    private static void read(Cursor c, int index, Field f, Object entity) throws IllegalAccessException {
        Class<?> t = f.getType();
        Object value;
        if (t == String.class) {
            value = c.getString(index);
        } else if (t == int.class || t == Integer.class) {
            value = c.getInt(index);
        } else if (t == long.class || t == Long.class) {
            value = c.getLong(index);
        } else if (t == short.class || t == Short.class) {
            value = c.getShort(index);
        } else if (t == byte.class || t == Byte.class) {
            value = (byte) c.getInt(index);
        } else if (t == boolean.class || t == Boolean.class) {
            value = c.getInt(index) != 0;
        } else if (t == float.class || t == Float.class) {
            value = c.getFloat(index);
        } else {
            value = c.getDouble(index);
        }
        f.set(entity, value);
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
