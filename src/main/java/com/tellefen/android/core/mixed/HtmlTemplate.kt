/*
 * Builds a whole HTML page as one string from its mutable fields: callers set the theme flag,
 * colors, extra stylesheet and script URLs, head markup and body, then call toString. The fixed
 * asset links, the MathJax setup and the base body styles are always written. The caller's URLs go
 * through StylesheetLinkTag and ScriptTagLine and land after the fixed links.
 */
package com.tellefen.android.core.mixed

import com.tellefen.android.core.extensions.toHexColor
import java.util.LinkedHashSet

class HtmlTemplate {

    var dark: Boolean = false
    var textColor: Int = 0
    var backgroundColor: Int = 0
    var body: String = ""
    /**
     * LinkedHashSet keeps insertion order and drops a URL added twice, so each extra stylesheet or
     * script is written once, in the order added.
     */
    val stylesheets: LinkedHashSet<String> = LinkedHashSet()
    val scripts: LinkedHashSet<String> = LinkedHashSet()
    /**
     * Raw markup placed at the end of head, after the built-in style block, so it comes last.
     */
    var head: String = ""

    override fun toString(): String {
        // When dark is false the html tag gets only its lang attribute.
        val htmlTag = if (dark) " dark=\"true\" " else ""
        val css = stylesheets.joinToString("\n", transform = StylesheetLinkTag)
        // Each color is written twice: as a window global for page scripts and as a value in the
        // body CSS rule.
        val text_color = textColor.toHexColor()
        val background_color = backgroundColor.toHexColor()
        val js = scripts.joinToString("\n", transform = ScriptTagLine)
        val _textColor = textColor.toHexColor()
        val _backgroundColor = backgroundColor.toHexColor()
        // A raw string takes no escapes, so ${'$'} writes a literal dollar sign. The inline
        // MathJax delimiters thus become $...$ and $$...$$, and display math uses $$$...$$$. Head
        // and body go in unchanged, and each line's leading indentation stays in the output.
        return """
        <!DOCTYPE html>
        <html $htmlTag lang='en-US'>
        <head>
        <meta charset="utf-8">
        <meta http-equiv="content-type" content="text/html; charset=utf-8" />
        <meta name="viewport" content="width=device-width, initial-scale=1" />
        <title>DAY NIGHT THEME</title>
        <link rel="stylesheet" type="text/css" href="file:///android_asset/css/androidstudio.css">
        <link rel="stylesheet" type="text/css" href="file:///android_asset/css/material.icon.css">
        <link rel="stylesheet" type="text/css" href="file:///android_asset/katex/katex.min.css">
        <link rel="stylesheet" type="text/css" href="file:///android_asset/css/main.css">
        $css
        <script type="text/javascript">
          window.text_color = "$text_color";
          window.background_color = "$background_color";
        </script>
        <script type="text/javascript" src="file:///android_asset/highlight.js" defer onload="hljs.initHighlightingOnLoad()"></script>
        $js
       <script type="text/javascript">
        window.MathJax = {
            options: {
                enableMenu: false,
                ignoreHtmlClass: 'tex2jax_ignore',
                processHtmlClass: 'tex2jax_process'
            },
            tex: {
                inlineMath: [['${'$'}','${'$'}'], ['${'$'}${'$'}','${'$'}${'$'}'], ['\\\\(','\\\\)']],
                displayMath: [['${'$'}${'$'}${'$'}','${'$'}${'$'}${'$'}'], ['\\\\(','\\\\)']],
                autoload: {
                    color: [],
                    colorv2: ['color']
                },
                packages: {'[+]': ['noerrors']}
            },
            loader: {
                load: ['input/asciimath', '[tex]/noerrors']
            },
            svg: { mtextInheritFont: true, minScale: 1 }
        };
    </script>
        <script type="text/javascript" src="file:///android_asset/mathjax/tex-mml-svg.js" defer></script>
        <style type="text/css">
          *, :after, :before {
            box-sizing: inherit;
          }
          body {
            padding: 0;
            margin: 0;
            -webkit-user-select: none;
            -moz-user-select: none;
            -ms-user-select: none;
            user-select: none;
            line-height: 1.8em;
            color: $_textColor;
            background-color: $_backgroundColor;
          }
        </style>
        $head
        </head>
        <body>
          $body
        </body>
        </html>
    """
    }
}
