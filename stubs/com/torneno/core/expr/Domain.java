// Stand-in for the host platform's expression engine: the namespaces of function ids.
package com.torneno.core.expr;

public enum Domain {
    SYS
}
