// Stand-in for the host platform's expression engine: a typed value.
package com.torneno.core.expr.portable;

public class Value<T> {
    private final Type<T> type;
    private final T value;

    Value(Type<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    Type<T> getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public boolean isNull() {
        return value == null;
    }

    @Override
    public String toString() {
        return value == null ? "" : value.toString();
    }
}
