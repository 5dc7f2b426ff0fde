/*
 * Wraps a URL in a stylesheet link tag for HtmlTemplate's stylesheets.
 */
package com.tellefen.android.core.mixed

object StylesheetLinkTag : (String) -> CharSequence {
    override fun invoke(url: String): CharSequence {
        return "<link rel=\"stylesheet\" type=\"text/css\" href=\"$url\">"
    }
}
