/*
 * Static helpers over one lazily created DbUtils database that save, delete and read entity
 * objects. The first Context passed creates the shared instance, and later Contexts are not used
 * to create another. Every DbException is caught: save prints it and the rest drop it, so callers
 * see a failure only as a null result or missing data.
 */
package com.quavoto.baby.core;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DbHelper {
    private static DbUtils dbUtils;


    public static DbUtils getDbUtils(Context context) {
        if (dbUtils == null) {
            dbUtils = DbUtils.create(context);
        }
        return dbUtils;
    }

    public static void save(Context context, Object data) {
        try {
            getDbUtils(context).save(data);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll(Context context, Class clazz) {
        try {
            getDbUtils(context).deleteAll(clazz);
        } catch (DbException e) {
        }
    }


    /**
     * Loads every row of the class and returns the first one, or null when the table is empty or
     * the query fails.
     */
    public static <T> T findFirst(Context context, Class<T> clazz) {
        T data = null;
        try {
            List list = getDbUtils(context).findAll(clazz);
            if (list != null && list.size() > 0) {
                data = (T) list.get(0);
            }
        } catch (DbException e) {
        }
        return data;
    }

    /**
     * Returns null when the query fails, not an empty list.
     */
    public static <T> List<T> findAll(Context context, Class<T> clazz) {
        List list = null;
        try {
            list = getDbUtils(context).findAll(clazz);
        } catch (DbException e) {
        }
        return list;
    }


    public static void saveAll(Context context, List<?> data) {
        try {
            getDbUtils(context).saveAll(data);
        } catch (DbException e) {
        }
    }
}
