/*
 * Builds an application/x-www-form-urlencoded body: the header map names that type, and encode
 * joins the body's map into one UTF-8 string.
 */
package com.cashfree.pg.network;

import com.cashfree.pg.base.MapConvertible;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The body encoder of ContentType.FORM_URL_ENCODED: the body's map as key=value pairs.
 */
public final class FormBodyEncoder implements BodyEncoder {

    @Override
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    @Override
    public byte[] encode(MapConvertible body) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        // Pairs follow the map's iteration order and are separated by '&'. An empty map gives an
        // empty byte array.
        for (Map.Entry<String, String> entry : body.toMap().entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values are URL-encoded in UTF-8, and a null value becomes empty. For
            // example, {a="x y", b=null} gives a=x+y&b=.
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return form.toString().getBytes("UTF-8");
    }
}
