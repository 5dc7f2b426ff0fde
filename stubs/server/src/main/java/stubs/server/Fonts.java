/*
 * STAND-IN, not the real service: the web font service that the theory notes' template names
 * (fonts.googleapis.com/css2?family=Noto+Serif+Bengali...). Its stylesheet gives Noto Serif Bengali
 * one font file (fonts.gstatic.com), a copy of a font that the build machine has (DejaVu Serif)
 * under that name; the other families it names are left to the WebView's own fonts.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class Fonts {
    static final String STYLESHEETS = "fonts.googleapis.com/", FILES = "fonts.gstatic.com/";
    private static final String FILE = "NotoSerifBengali.ttf";

    /** Answers a stylesheet or font file call; false for any other host. */
    static boolean serve(HttpExchange exchange, Call call) throws IOException {
        byte[] body;
        if (call.path.startsWith(STYLESHEETS)) {
            String query = exchange.getRequestURI().getRawQuery();
            body = (query != null && query.contains("family=Noto+Serif+Bengali")
                    ? "@font-face { font-family: 'Noto Serif Bengali'; src: url(https://" + FILES + FILE + ") format('truetype'); }\n"
                    : "").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/css");
        } else if (call.path.equals(FILES + FILE)) {
            try (InputStream in = Fonts.class.getResourceAsStream(FILE)) { body = in.readAllBytes(); }
            exchange.getResponseHeaders().set("Content-Type", "font/ttf");
        } else {
            return false;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        return true;
    }
}
