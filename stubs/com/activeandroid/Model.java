// Small working replacement for ActiveAndroid's Model, not the real library: rows live in this process's memory (the app calls no ActiveAndroid setup, so no database is opened).
package com.activeandroid;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A row of the table that its class's {@code @Table} names; its {@code @Column} fields are the columns. */
public abstract class Model {

    private static final Map<Class<?>, List<Model>> TABLES = new HashMap<>();

    /** Stores this row in its table (once) and answers its id. */
    public final Long save() {
        synchronized (TABLES) {
            List<Model> rows = table(getClass());
            if (!rows.contains(this)) {
                rows.add(this);
            }
            return (long) rows.indexOf(this) + 1;
        }
    }

    /** The rows saved of a table, in the order they were saved. */
    public static List<Model> rows(Class<?> table) {
        synchronized (TABLES) {
            return new ArrayList<>(table(table));
        }
    }

    /** The table itself, made empty on first use. */
    private static List<Model> table(Class<?> table) {
        List<Model> rows = TABLES.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            TABLES.put(table, rows);
        }
        return rows;
    }

    /** The value of the column named {@code column} (its {@code @Column} name, else the field's). */
    public Object column(String column) {
        for (Class<?> c = getClass(); c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column annotation = f.getAnnotation(Column.class);
                if (annotation == null) continue;
                String name = annotation.name().isEmpty() ? f.getName() : annotation.name();
                if (name.equalsIgnoreCase(column)) {
                    try {
                        f.setAccessible(true);
                        return f.get(this);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no column " + column + " in " + getClass().getName());
    }
}
