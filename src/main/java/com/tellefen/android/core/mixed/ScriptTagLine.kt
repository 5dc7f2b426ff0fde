/*
 * Wraps a URL in a script tag for HtmlTemplate's script list.
 */
package com.tellefen.android.core.mixed

object ScriptTagLine : (String) -> CharSequence {
    override fun invoke(url: String): CharSequence {
        return "<script type=\"text/javascript\" src=\"$url\"></script>"
    }
}
