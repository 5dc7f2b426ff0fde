package com.cashfree.pg.base;

import java.io.Serializable;

/**
 * Callback given a Serializable result. The type parameter T is not used by the method.
 */
public interface SerializableListener<T> {
    void onResult(T value);
}
