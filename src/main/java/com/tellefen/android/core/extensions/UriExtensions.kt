package com.tellefen.android.core.extensions

import android.net.Uri
import android.os.Bundle

/**
 * Each plain value (text, number, true/false) of the bundle becomes a query parameter of the link.
 */
fun Uri.Builder.addBundleAsQueryParams(bundle: Bundle): Uri.Builder = apply {
    for (key in bundle.keySet()) {
        when (val value = bundle.get(key)) {
            is String, is Number, is Boolean -> appendQueryParameter(key, value.toString())
        }
    }
}
