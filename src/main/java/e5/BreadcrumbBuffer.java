package e5;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The last few "cfevent_" events (name, params and time), kept in memory so that an exception can
 * be recorded together with what led up to it.
 */
public class BreadcrumbBuffer {
    public static final int CAPACITY = 20;

    private final ArrayDeque<String> breadcrumbs = new ArrayDeque<>();

    public synchronized void add(String breadcrumb) {
        if (breadcrumbs.size() == CAPACITY) {
            breadcrumbs.removeFirst();
        }
        breadcrumbs.addLast(breadcrumb);
    }

    public synchronized List<String> snapshot() {
        return new ArrayList<>(breadcrumbs);
    }
}
