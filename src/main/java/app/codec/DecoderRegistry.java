/*
 * Keeps DecoderEntry pairs of a class and its Decoder in list order, and returns the first decoder
 * whose class equals the requested class or is a supertype of it, or null when none matches.
 */
package app.codec;

import java.util.ArrayList;

import app.load.Decoder;

public final class DecoderRegistry {

    public final ArrayList decoders = new ArrayList();

    public final synchronized <Z> Decoder<Z> findDecoder(Class<Z> clazz) {
        int n = this.decoders.size();
        for (int i = 0; i < n; ++i) {
            DecoderEntry entry = (DecoderEntry) this.decoders.get(i);
            // The scan stops at the first match in list order: with entries for Object and then
            // String, findDecoder(String.class) returns the Object decoder.
            if (entry.type.isAssignableFrom(clazz)) {
                return entry.decoder;
            }
        }
        return null;
    }

    public static final class DecoderEntry<T> {
        public final Class<T> type;
        public final Decoder<T> decoder;

        public DecoderEntry(Class<T> type, Decoder<T> decoder) {
            this.type = type;
            this.decoder = decoder;
        }
    }
}
