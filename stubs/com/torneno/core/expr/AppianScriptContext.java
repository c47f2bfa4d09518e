// Stand-in for the host platform's expression engine: the context a function is evaluated in.
package com.torneno.core.expr;

import com.torneno.core.expr.portable.common.Session;

import java.util.Locale;

public class AppianScriptContext {
    private final Session session;
    private final Locale locale;

    public AppianScriptContext(Session session, Locale locale) {
        this.session = session;
        this.locale = locale;
    }

    public Session getSession() {
        return session;
    }

    public Locale getLocale() {
        return locale;
    }
}
