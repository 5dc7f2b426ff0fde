/*
 * Groups HandlerEntry triples of input type, output type and handler into named buckets. Bucket
 * names are remembered in first-use order, and findHandlers scans the buckets in that order to
 * collect matching output types.
 */
package app.codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.load.TypeHandler;

public final class HandlerRegistry {

    public static final class HandlerEntry<T, R> {
        public final Class<T> inputType;
        public final Class<R> outputType;
        public final TypeHandler<T, R> handler;

        public HandlerEntry(Class<T> inputType, Class<R> outputType, TypeHandler<T, R> handler) {
            this.inputType = inputType;
            this.outputType = outputType;
            this.handler = handler;
        }
    }

    public final ArrayList keys = new ArrayList();
    public final HashMap buckets = new HashMap();

    /**
     * Creates the bucket on first request and returns the stored list itself, so entries the
     * caller adds to it are seen by later findHandlers calls.
     */
    public final synchronized List<HandlerEntry<?, ?>> getBucket(String key) {
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }
        List<HandlerEntry<?, ?>> bucket = (List) this.buckets.get(key);
        if (bucket == null) {
            bucket = new ArrayList();
            this.buckets.put(key, bucket);
        }
        return bucket;
    }

    public final synchronized ArrayList findHandlers(Class inputClass, Class outputClass) {
        ArrayList result;
        result = new ArrayList();
        for (String key : (ArrayList<String>) keys) {
            List bucket = (List) buckets.get(key);
            if (bucket == null) continue;
            for (HandlerEntry h : (List<HandlerEntry>) bucket) {
                // An entry qualifies when it accepts inputClass and its output fits outputClass.
                // For an entry with input Object and output String, findHandlers(Integer.class,
                // CharSequence.class) adds String.class once, however many buckets hold such
                // entries.
                if (h.inputType.isAssignableFrom(inputClass) && outputClass.isAssignableFrom(h.outputType)) {
                    if (!result.contains(h.outputType)) {
                        result.add(h.outputType);
                    }
                }
            }
        }
        return result;
    }
}
