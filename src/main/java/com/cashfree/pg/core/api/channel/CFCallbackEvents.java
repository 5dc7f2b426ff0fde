/*
 * Kinds of payment callback event; triggerCallback dispatches only onQRCodeFetched, onVerify and
 * onFailure.
 */
package com.cashfree.pg.core.api.channel;

public enum CFCallbackEvents {

    onInitiate, onAuthenticate, onQRCodeFetched, onVerify, onFailure
}
