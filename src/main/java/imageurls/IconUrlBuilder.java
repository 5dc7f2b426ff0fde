package imageurls;

/** The gateway's icon of a bank, by its nick, at a size ("32/", "128/"). */
public final class IconUrlBuilder {
    private IconUrlBuilder() {
    }

    public static String build(String nick, String size) {
        return "https://sdk.cashfree.com/images/banks/" + size + nick + ".png";
    }
}
