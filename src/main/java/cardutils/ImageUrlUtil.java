package cardutils;

/** The gateway's icon of a wallet, by its nick. */
public final class ImageUrlUtil {
    private ImageUrlUtil() {
    }

    public static String getWalletImageUrl(String nick) {
        return "https://sdk.cashfree.com/images/wallets/128/" + nick + ".png";
    }
}
