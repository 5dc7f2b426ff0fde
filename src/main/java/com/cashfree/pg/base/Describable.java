package com.cashfree.pg.base;

/**
 * Supplies a human-readable text description of the object.
 */
public interface Describable {
    String getDescription();
}
