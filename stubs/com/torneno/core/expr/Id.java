// Stand-in for the host platform's expression engine: a function id, equal by domain and name
// because ids key the function map.
package com.torneno.core.expr;

public record Id(Domain domain, String name) {
}
