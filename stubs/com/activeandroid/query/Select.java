// Small working replacement for ActiveAndroid's Select query, not the real library: it reads the rows that Model.save kept.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
