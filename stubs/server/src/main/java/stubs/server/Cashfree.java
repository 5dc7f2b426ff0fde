/*
 * STAND-IN, not the real service: Cashfree's payment API (api.cashfree.com/pg, sandbox.cashfree.com/pg,
 * receiver.cashfree.com) on the local server. It answers in Cashfree's own JSON (not the app's
 * envelope): an order's config for the orders of its data set ("cashfree") and those that the
 * subscription end creates (order(...)), the UI config, a payment on a known session (pending: an
 * authentication page, a UPI link or a QR code, whose page then reports it failed with the gateway's
 * reason), and verification that answers not paid. No payment is ever made.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class Cashfree {
    static final String PRODUCTION = "api.cashfree.com/pg/", SANDBOX = "sandbox.cashfree.com/pg/",
            RECEIVER = "receiver.cashfree.com/pgnextgenconsumer/uiapi/external/config/";
    private static final Gson GSON = new Gson();

    private final JsonObject data;
    /** Order id → order ({orderId, paymentSessionId, orderAmount, orderCurrency, customerPhone, ...}). */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** cf_payment_id → payment ({cf_payment_id, orderId, payment_method, channel, txStatus, reason}). */
    private final Map<String, JsonObject> payments = new LinkedHashMap<>();

    Cashfree(JsonObject data) {
        this.data = data.getAsJsonObject("cashfree");
        for (JsonElement e : this.data.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject().deepCopy();
            orders.put(order.get("orderId").getAsString(), order);
        }
    }

    static boolean serves(String path) {
        return path.startsWith(PRODUCTION) || path.startsWith(SANDBOX) || path.startsWith(RECEIVER);
    }

    /** An order that the subscription end created for the gateway: payable through this session. */
    synchronized void order(String orderId, String paymentSessionId, double amount, String currency, String phone) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("paymentSessionId", paymentSessionId);
        order.addProperty("orderAmount", amount);
        order.addProperty("orderCurrency", currency);
        order.addProperty("customerPhone", phone == null ? "" : phone);
        orders.put(orderId, order);
    }

    /** The payments tried on this order, oldest first. */
    synchronized List<JsonObject> payments(String orderId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject payment : payments.values())
            if (payment.get("orderId").getAsString().equals(orderId)) result.add(payment.deepCopy());
        return result;
    }

    synchronized JsonObject orderOf(String orderId) {
        JsonObject order = orders.get(orderId);
        return order == null ? null : order.deepCopy();
    }

    synchronized boolean handle(HttpExchange exchange, Call call) throws IOException {
        String base = call.path.startsWith(PRODUCTION) ? PRODUCTION : call.path.startsWith(SANDBOX) ? SANDBOX : RECEIVER;
        String path = call.path.substring(base.length());
        String host = "https://" + base;
        if (base.equals(RECEIVER)) {
            if (session(call.query.get("session_id")) == null) return error(exchange, 400, "payment_session_id is not valid", "payment_session_id_invalid");
            JsonObject config = new JsonObject();
            config.add("static_config", data.get("uiConfig").deepCopy());
            return answer(exchange, 200, "application/json", GSON.toJson(config));
        }
        String[] s = path.split("/");
        if (call.method.equals("GET") && s.length == 3 && s[0].equals("orders") && s[2].equals("config")) {
            JsonObject order = session(s[1]);
            if (order == null) order = orders.get(s[1]);
            if (order == null) return error(exchange, 404, "order or payment session not found", "order_not_found");
            return answer(exchange, 200, "application/json", GSON.toJson(config(order)));
        }
        if (call.method.equals("POST") && path.equals("orders/sessions/app")) {
            JsonObject order = session(call.param("payment_session_id"));
            if (order == null) return error(exchange, 400, "payment_session_id is not valid", "payment_session_id_invalid");
            JsonObject method = call.json.getAsJsonObject().getAsJsonObject("payment_method");
            String kind = method.keySet().iterator().next();
            JsonObject details = method.getAsJsonObject(kind);
            // A UPI ID is the account's handle at its bank, such as name@bank.
            if (details.has("upi_id") && !details.get("upi_id").getAsString().matches("[\\w.-]+@[\\w.-]+"))
                return error(exchange, 400, "upi_id is not valid", "upi_id_invalid");
            String id = "cf-" + (payments.size() + 1);
            JsonObject payment = new JsonObject();
            payment.addProperty("cf_payment_id", id);
            payment.addProperty("orderId", order.get("orderId").getAsString());
            payment.addProperty("payment_method", kind);
            payment.addProperty("channel", details.has("channel") ? details.get("channel").getAsString() : "link");
            payment.add("details", details.deepCopy());
            // Every payment here starts PENDING, and the gateway page below only ever turns it
            // FAILED with the data set's reason. Unlike the real Cashfree service, no path in this
            // stub moves a payment to SUCCESS.
            payment.addProperty("txStatus", "PENDING");
            payment.addProperty("reason", reason(kind));
            payments.put(id, payment);
            JsonObject answer = new JsonObject();
            answer.addProperty("payment_method", kind);
            answer.addProperty("channel", payment.get("channel").getAsString());
            answer.addProperty("cf_payment_id", id);
            JsonObject out = new JsonObject();
            JsonObject payload = new JsonObject();
            String channel = payment.get("channel").getAsString();
            String upiLink = "upi://pay?pa=" + data.get("merchant").getAsJsonObject().get("vpa").getAsString()
                    + "&pn=" + data.getAsJsonObject("merchant").get("merchantName").getAsString().replace(" ", "%20")
                    + "&am=" + order.get("orderAmount").getAsString() + "&tr=" + id + "&cu=" + order.get("orderCurrency").getAsString();
            if (kind.equals("upi") && channel.equals("link")) {
                payload.addProperty("default", upiLink);
                answer.addProperty("action", "custom");
            } else if (kind.equals("upi") && channel.equals("qrcode")) {
                payload.addProperty("qrcode", "data:image/png;base64," + qrPng(upiLink));
                answer.addProperty("action", "custom");
            } else if (kind.equals("upi")) {
                answer.addProperty("action", "custom");
            } else {
                out.addProperty("url", host + "view/gateway/" + id);
                answer.addProperty("action", "link");
            }
            out.add("payload", payload);
            answer.add("data", out);
            return answer(exchange, 200, "application/json", GSON.toJson(answer));
        }
        if (call.method.equals("GET") && s.length == 3 && s[0].equals("view") && s[1].equals("gateway")) {
            JsonObject payment = payments.get(s[2]);
            if (payment == null) return answer(exchange, 404, "text/html", "<html><body>Payment not found</body></html>");
            // The bank's page: the payment is not made; it reports the gateway's reason to the app.
            payment.addProperty("txStatus", "FAILED");
            JsonObject result = new JsonObject();
            result.addProperty("orderId", payment.get("orderId").getAsString());
            result.addProperty("referenceId", s[2]);
            result.addProperty("txStatus", "FAILED");
            result.addProperty("txMsg", payment.get("reason").getAsString());
            return answer(exchange, 200, "text/html", "<html><body><p>" + payment.get("reason").getAsString()
                    + "</p><script>PaymentJSInterface.paymentResponse('" + GSON.toJson(result) + "');</script></body></html>");
        }
        if (call.method.equals("GET") && s.length == 3 && s[0].equals("view") && s[1].equals("recon")) {
            JsonObject order = session(s[2]);
            if (order == null) order = orders.get(s[2]);
            if (order == null) return error(exchange, 404, "order or payment session not found", "order_not_found");
            JsonObject recon = new JsonObject();
            String orderId = order.get("orderId").getAsString();
            recon.addProperty("orderId", orderId);
            List<JsonObject> tried = payments(orderId);
            JsonObject last = tried.isEmpty() ? null : tried.get(tried.size() - 1);
            recon.addProperty("transactionId", last == null ? "" : last.get("cf_payment_id").getAsString());
            // An order with no tried payment reads PENDING; otherwise it takes the newest
            // payment's status. In this stub that status is only ever PENDING or FAILED, never a
            // paid one as the real gateway can report.
            recon.addProperty("txStatus", last == null ? "PENDING" : last.get("txStatus").getAsString());
            return answer(exchange, 200, "application/json", GSON.toJson(recon));
        }
        return false;
    }

    private JsonObject session(String paymentSessionId) {
        if (paymentSessionId == null) return null;
        for (JsonObject order : orders.values())
            if (paymentSessionId.equals(order.get("paymentSessionId").getAsString())) return order;
        return null;
    }

    private String reason(String kind) {
        JsonObject reasons = data.getAsJsonObject("failureReasons");
        return (reasons.has(kind) ? reasons.get(kind) : reasons.get("default")).getAsString();
    }

    /** The order's config: its details, the merchant, the payment settings of the data set. */
    private JsonObject config(JsonObject order) {
        JsonObject config = new JsonObject();
        JsonObject client = new JsonObject();
        client.addProperty("integrity_project_number", data.get("integrityProjectNumber").getAsString());
        config.add("appClientData", client);
        JsonObject details = new JsonObject();
        details.addProperty("orderId", order.get("orderId").getAsString());
        details.addProperty("orderStatus", "ACTIVE");
        details.addProperty("orderCurrency", order.get("orderCurrency").getAsString());
        details.addProperty("orderAmount", order.get("orderAmount").getAsDouble());
        details.addProperty("customerPhone", order.get("customerPhone").getAsString());
        details.addProperty("orderExpiryTime", data.get("orderExpiryTime").getAsString());
        details.addProperty("paymentModes", order.has("paymentModes") ? order.get("paymentModes").getAsString() : "");
        config.add("orderDetails", details);
        JsonObject merchant = data.getAsJsonObject("merchant").deepCopy();
        merchant.remove("vpa");
        config.add("merchantInfo", merchant);
        config.add("paymentSettings", data.get("paymentSettings").deepCopy());
        config.add("emiDetails", data.get("emiDetails").deepCopy());
        config.addProperty("isCollectEnabled", data.get("isCollectEnabled").getAsBoolean());
        return config;
    }

    /** The payment's UPI link as a QR code: a PNG, Base64-encoded. */
    private static String qrPng(String text) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter()
                    .encode(text, BarcodeFormat.QR_CODE, 256, 256);
            BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 256; x++)
                for (int y = 0; y < 256; y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static boolean error(HttpExchange exchange, int status, String message, String code) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("code", code);
        error.addProperty("type", "invalid_request_error");
        error.addProperty("status", "FAILED");
        return answer(exchange, status, "application/json", GSON.toJson(error));
    }

    private static boolean answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        return true;
    }
}
