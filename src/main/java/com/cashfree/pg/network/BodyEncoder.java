/*
 * Pairs the headers for a body format with the step that turns a MapConvertible into request
 * bytes.
 */
package com.cashfree.pg.network;

import com.cashfree.pg.base.MapConvertible;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public interface BodyEncoder {

    HashMap<String, String> getHeaders();

    byte[] encode(MapConvertible body) throws UnsupportedEncodingException;

}
