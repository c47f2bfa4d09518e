// Stand-in for the host platform's expression engine: the user's session, opaque to the plug-in.
package com.torneno.core.expr.portable.common;

public class Session {
}
