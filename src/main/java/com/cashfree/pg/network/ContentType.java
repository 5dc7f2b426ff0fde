/*
 * Ties each content type to one BodyEncoder, created when the enum loads and shared by every
 * request of that type. GetRequest reads only the encoder's headers.
 */
package com.cashfree.pg.network;

public enum ContentType {
    APPLICATION_JSON(new NetworkUtils()),
    FORM_URL_ENCODED(new FormBodyEncoder());

    private final BodyEncoder typeInterface;

    ContentType(BodyEncoder typeInterface) {
        this.typeInterface = typeInterface;
    }

    public final BodyEncoder getTypeInterface() {
        return typeInterface;
    }
}
