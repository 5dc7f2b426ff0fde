/*
 * Stores factories in a LookupMap keyed by the triple of model, data and transcode classes. When
 * register is given a null factory, it stores a shared default factory built from Object classes
 * instead.
 */
package app.codec;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.collection.LookupMap;
import app.factory.Factory;
import app.factory.FactoryPart;
import app.flow.FlowStateCollector;
import app.key.ClassTriple;

public final class FactoryRegistry {

    /**
     * The default uses Object for all three classes and has one FactoryPart with an empty list and
     * a new FlowStateCollector, so a registration without a factory still stores a non-null value.
     */
    public static final Factory<?, ?, ?> DEFAULT_FACTORY = new Factory(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(
                    new FactoryPart<>(
                            Object.class,
                            Object.class,
                            Object.class,
                            Collections.emptyList(),
                            new FlowStateCollector(),
                            null
                    )),
            null
    );

    public final LookupMap<ClassTriple, Factory<?, ?, ?>> factories = new LookupMap();
    public final AtomicReference<ClassTriple> pendingKey = new AtomicReference();

    public final void register(Class<?> modelClass, Class<?> dataClass, Class<?> transcodeClass, Factory<?, ?, ?> factory) {
        // Locks on the map itself rather than on this, so any other code that guards factories has
        // to synchronize on that same object.
        synchronized (this.factories) {
            this.factories.put(
                    new ClassTriple(modelClass, dataClass, transcodeClass),
                    factory == null ? DEFAULT_FACTORY : factory
            );
        }
    }
}
