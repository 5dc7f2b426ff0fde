/*
 * STAND-IN, not the real service: the subscription backend's products, orders and gift cards
 * (subscription.examgoalapis.com/v2) on the local server; the subscription status itself is in
 * Backend.route. It is the app's licence server and grants nothing: orders and payment links are
 * created (their ids from what the app sent) and never paid, a gift card is verified but its redeem
 * is refused, and Google Play purchases are neither acknowledged nor restored. Products and the gift
 * cards each account bought come from the data set's "subscriptionStore".
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Subscription {
    static final String HOST = "subscription.examgoalapis.com/v2/";

    private final JsonObject data;
    private final Auth auth;
    private final Cashfree cashfree;
    /** The orders created, oldest first ({orderId, account, productId, kind, multiply, gateway, amount, currency, status}). */
    private final List<JsonObject> orders = new ArrayList<>();

    /** The Google Play purchases the app sent to be acknowledged or restored, all refused ({account, path, and what the app sent}). */
    private final List<JsonObject> playRefused = new ArrayList<>();

    List<JsonObject> playRefused() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject purchase : playRefused) copy.add(purchase.deepCopy());
        return copy;
    }

    Subscription(JsonObject data, Auth auth, Cashfree cashfree) {
        this.data = data.getAsJsonObject("subscriptionStore");
        this.auth = auth;
        this.cashfree = cashfree;
    }

    List<JsonObject> orders() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject order : orders) copy.add(order.deepCopy());
        return copy;
    }

    JsonElement route(Call call) {
        switch (call.method + " " + call.path) {
            case "GET products": {
                String currency = String.valueOf(call.query.get("currency")).toUpperCase(Locale.ROOT);
                JsonArray products = new JsonArray();
                for (JsonElement product : data.getAsJsonArray("products"))
                    if (product.getAsJsonObject().getAsJsonObject("price").get("currency").getAsString().equals(currency))
                        products.add(product);
                if (products.isEmpty()) throw new ServiceError("products/currency-not-supported", "No plans are sold in " + currency + ".");
                return products;
            }
            case "POST orders": return order(call, "subscription");
            case "POST orders/gift-card": return order(call, "gift-card");
            case "GET gift-cards": {
                String email = auth.user(call).get("email").getAsString();
                JsonArray cards = new JsonArray();
                for (JsonElement card : data.getAsJsonArray("giftCards"))
                    if (card.getAsJsonObject().get("account").getAsString().equals(email)) cards.add(withDetails(card.getAsJsonObject()));
                return cards;
            }
            case "POST gift-cards/redeem": {
                auth.user(call);
                JsonObject body = body(call);
                String code = str(body, "code").replace("-", "").toUpperCase(Locale.ROOT), pin = str(body, "pin");
                JsonObject card = null;
                for (JsonElement e : data.getAsJsonArray("giftCards")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("code").getAsString().equals(code) && c.get("pin").getAsString().equals(pin)) card = c;
                }
                if (card == null) throw new ServiceError("gift-card/invalid", "No gift card has this code and PIN.");
                if (card.get("consumedAt").getAsLong() > 0) throw new ServiceError("gift-card/already-redeemed", "This gift card was already redeemed.");
                if (body.has("apply") && body.get("apply").getAsBoolean())
                    throw new ServiceError("gift-card/redeem-refused", "This gift card can't be redeemed here: the licence server grants no pass.");
                JsonObject verification = new JsonObject();
                verification.add("giftCard", withDetails(card).get("details"));
                verification.addProperty("message", "Valid until " + new java.util.Date(card.get("expiresAt").getAsLong()) + ".");
                return verification;
            }
            case "POST google-play-inapp-acknowledge":
            case "POST google-play-restore": {
                JsonObject refused = body(call).deepCopy();
                refused.addProperty("account", auth.user(call).get("email").getAsString());
                refused.addProperty("path", call.path);
                playRefused.add(refused);
                throw new ServiceError("subscription/invalid-purchase-state", "The Google Play purchase could not be verified.");
            }
            default: return null;
        }
    }

    /** An order of the session's account for a product of the data set, never paid. */
    private JsonObject order(Call call, String kind) {
        JsonObject user = auth.user(call);
        JsonObject body = body(call);
        JsonObject product = product(str(body, "productId"));
        if (product == null) throw new ServiceError("products/not-found", "No such product.");
        int multiply = body.has("multiply") ? Math.max(1, body.get("multiply").getAsInt()) : 1;
        String gateway = str(body, "gateway").isEmpty() ? "razorpay" : str(body, "gateway");
        JsonObject price = product.getAsJsonObject("price");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "order_" + kind.replace("-", "") + "_" + product.get("id").getAsString() + "_" + (orders.size() + 1));
        order.addProperty("currency", price.get("currency").getAsString());
        order.addProperty("amount", price.get("amount").getAsLong() * multiply);
        if (gateway.equals("cashfree")) {
            order.addProperty("paymentSessionId", "session_" + order.get("orderId").getAsString());
            cashfree.order(order.get("orderId").getAsString(), order.get("paymentSessionId").getAsString(),
                    order.get("amount").getAsLong() / 100.0, order.get("currency").getAsString(), user.get("phone").getAsString());
        }
        order.addProperty("url", "https://rzp.io/l/" + order.get("orderId").getAsString());
        JsonObject kept = order.deepCopy();
        kept.addProperty("account", user.get("email").getAsString());
        kept.addProperty("productId", product.get("id").getAsString());
        kept.addProperty("kind", kind);
        kept.addProperty("multiply", multiply);
        kept.addProperty("gateway", gateway);
        kept.addProperty("status", "created");
        orders.add(kept);
        return order;
    }

    private JsonObject product(String id) {
        for (JsonElement product : data.getAsJsonArray("products"))
            if (product.getAsJsonObject().get("id").getAsString().equals(id) || product.getAsJsonObject().get("productId").getAsString().equals(id))
                return product.getAsJsonObject();
        return null;
    }

    private JsonObject withDetails(JsonObject card) {
        JsonObject out = new JsonObject();
        for (String field : new String[] {"id", "code", "pin", "expiresAt", "consumedAt", "status"}) out.add(field, card.get(field));
        out.add("details", product(card.get("productId").getAsString()));
        return out;
    }

    private static JsonObject body(Call call) {
        return call.json != null && call.json.isJsonObject() ? call.json.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull() ? body.get(field).getAsString() : "";
    }
}
