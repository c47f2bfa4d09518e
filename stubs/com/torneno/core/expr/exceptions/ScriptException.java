// Stand-in for the host platform's expression engine: a failed evaluation.
package com.torneno.core.expr.exceptions;

public class ScriptException extends Exception {
    private static final long serialVersionUID = 1L;

    public ScriptException(Throwable cause) {
        super(cause);
    }

    public ScriptException(String message) {
        super(message);
    }
}
