// Stand-in for the host platform's expression engine: a map of keys to values.
package com.torneno.core.data;

import com.torneno.core.expr.portable.Value;

import java.util.Arrays;

public class ImmutableDictionary {
    private final String[] keys;
    private final Value[] values;

    public ImmutableDictionary(String[] keys, Value[] values) {
        this.keys = keys.clone();
        this.values = values.clone();
    }

    /** The value under the key, or null when there is none. */
    public Value getValue(String key) {
        int i = Arrays.asList(keys).indexOf(key);
        return i < 0 ? null : values[i];
    }

    public Value get(String key) {
        return getValue(key);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < keys.length; i++) {
            text.append(i == 0 ? "" : ", ").append(keys[i]).append(": ").append(values[i]);
        }
        return text.append('}').toString();
    }
}
