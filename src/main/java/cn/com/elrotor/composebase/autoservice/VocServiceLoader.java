/*
 * ServiceLoader creates implementations lazily with the service's own class loader; only the first
 * is created and returned.
 */
package cn.com.elrotor.composebase.autoservice;

import java.util.Iterator;
import java.util.ServiceLoader;

/** Finds a service's implementation registered for ServiceLoader (@AutoService). */
public class VocServiceLoader {
    /** The first registered implementation, or null when there is none. */
    public static <S> S load(Class<S> service) {
        // Implementations registered after the first are never instantiated.
        Iterator<S> iterator = ServiceLoader.load(service, service.getClassLoader()).iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }
}
