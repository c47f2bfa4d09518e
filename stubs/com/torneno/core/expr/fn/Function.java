// Stand-in for the host platform's expression engine: the base of every expression function.
package com.torneno.core.expr.fn;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

import java.io.Serializable;

public abstract class Function implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract Value eval(EvalPath evalPath, Value[] args, AppianScriptContext context) throws ScriptException;

    /**
     * Rejects a call whose argument count lies outside min..max.
     */
    protected void check(Value[] args, int min, int max) throws ScriptException {
        if (args.length < min || args.length > max) {
            throw new ScriptException("Expected " + min + " to " + max + " arguments but got " + args.length);
        }
    }
}
