package imageurls;

/** The gateway's icon of a pay-later provider, by its nick. */
public final class ProviderIconUrl {
    private ProviderIconUrl() {
    }

    public static String build(String nick) {
        return "https://sdk.cashfree.com/images/paylater/128/" + nick + ".png";
    }
}
