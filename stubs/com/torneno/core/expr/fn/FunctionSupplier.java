// Stand-in for the host platform's expression engine: hands the engine a plug-in's functions by id.
package com.torneno.core.expr.fn;

import com.torneno.core.expr.Id;

import java.util.Map;

public class FunctionSupplier {
    private final Map<Id, Function> functions;

    public FunctionSupplier(Map<Id, Function> functions) {
        this.functions = functions;
    }

    public Function getFunction(Id id) {
        return functions.get(id);
    }
}
