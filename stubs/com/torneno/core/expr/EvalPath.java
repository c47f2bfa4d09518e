// Stand-in for the host platform's expression engine: where an evaluation stands; unused here.
package com.torneno.core.expr;

public class EvalPath {
}
