// Stand-in for the host platform's expression engine: the value types the plug-in uses.
package com.torneno.core.expr.portable;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.portable.common.Session;

public final class Type<T> {
    public static final Type<String> STRING = new Type<>("STRING");
    /** Booleans are held as 1 or 0. */
    public static final Type<Integer> BOOLEAN = new Type<>("BOOLEAN");
    public static final Type<ImmutableDictionary> MAP = new Type<>("MAP");
    public static final Type<ImmutableDictionary[]> LIST_OF_MAP = new Type<>("LIST_OF_MAP");

    private final String name;

    private Type(String name) {
        this.name = name;
    }

    public Value<T> valueOf(T value) {
        return new Value<>(this, value);
    }

    /**
     * Gives a value of this type: the same value when it already is one, a map as a one-item list
     * of maps; anything else fails with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public Value<T> cast(Value<?> value, Session session) {
        if (value.getType() == this) {
            return (Value<T>) value;
        }
        if (this == LIST_OF_MAP && value.getType() == MAP) {
            return (Value<T>) LIST_OF_MAP.valueOf(new ImmutableDictionary[] {(ImmutableDictionary) value.getValue()});
        }
        throw new ClassCastException("Cannot cast a " + value.getType() + " value to " + this);
    }

    @Override
    public String toString() {
        return name;
    }
}
