// Small working replacement for ActiveAndroid's From clause, not the real library: "col=?" conditions joined by AND.
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class From {

    private final Class<? extends Model> table;
    private final List<String> columns = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    From(Class<? extends Model> table) {
        this.table = table;
    }

    /** Keeps the rows whose columns equal the arguments, e.g. {@code where("userid=?", 7)}. */
    public From where(String clause, Object... args) {
        String[] parts = clause.split("(?i)\\s+and\\s+");
        for (int i = 0; i < parts.length; i++) {
            columns.add(parts[i].split("=")[0].trim());
            values.add(args[i]);
        }
        return this;
    }

    /** The first row that matches, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        for (Model row : Model.rows(table)) {
            boolean match = true;
            for (int i = 0; i < columns.size() && match; i++) {
                match = String.valueOf(row.column(columns.get(i))).equals(String.valueOf(values.get(i)));
            }
            if (match) {
                return (T) row;
            }
        }
        return null;
    }
}
