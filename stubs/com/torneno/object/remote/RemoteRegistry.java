// Stand-in for the host platform's registry of remote services, looked up by name.
package com.torneno.object.remote;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteRegistry {
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    /** For the host, which registers its services. */
    public void register(String name, Object service) {
        services.put(name, service);
    }

    public Object getRemoteService(String name) {
        return services.get(name);
    }
}
