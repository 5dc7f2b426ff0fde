/*
 * Pairs each Class with a Codec for it in CodecEntry objects, held in a public raw list that has
 * no lookup or registration methods.
 */
package app.codec;

import java.util.ArrayList;

import app.load.Codec;

public final class CodecRegistry {

    public static final class CodecEntry<T> {
        public final Class<T> type;
        public final Codec<T> codec;

        public CodecEntry(Class<T> type, Codec<T> codec) {
            this.type = type;
            this.codec = codec;
        }
    }

    public final ArrayList entries = new ArrayList();
}
