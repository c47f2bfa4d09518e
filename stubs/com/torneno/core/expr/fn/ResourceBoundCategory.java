// Stand-in for the host platform's expression engine: what a function waits on when it runs.
package com.torneno.core.expr.fn;

public enum ResourceBoundCategory {
    WEBSERVICE
}
