package cardutils;

import java.util.Calendar;

/**
 * Card number and expiry helpers of the card form: the digits of a number, its grouping in fours,
 * the card's type from its first digits, and an MM/YY expiry that is not past.
 */
public final class CardUtil {

    /** The card number after formatting, where the cursor goes, and whether the text changed. */
    public static final class FormatResult {
        public final boolean changed;
        public final String text;
        public final int selection;

        public FormatResult(boolean changed, String text, int selection) {
            this.changed = changed;
            this.text = text;
            this.selection = selection;
        }
    }

    private CardUtil() {
    }

    public static String getDigits(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    /** The digits in groups of four ("4111 1111 1111 1111"), the cursor kept after the same digit. */
    public static FormatResult formatCardNumber(int selection, String text) {
        int digitsBefore = getDigits(text.substring(0, Math.max(0, Math.min(selection, text.length())))).length();
        String digits = getDigits(text);
        if (digits.length() > 19) {
            digits = digits.substring(0, 19);
        }
        StringBuilder formatted = new StringBuilder();
        int cursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
            if (i < digitsBefore) {
                cursor = formatted.length();
            }
        }
        String result = formatted.toString();
        return new FormatResult(!result.equals(text), result, Math.min(cursor, result.length()));
    }

    public static CardType getCardType(String text) {
        String digits = getDigits(text);
        for (CardType type : CardType.values()) {
            if (type.matches(digits)) {
                return type;
            }
        }
        return CardType.UNKNOWN;
    }

    /** A month 01-12 and a two-digit year, whose month has not ended yet. */
    public static boolean isValidExpiry(String expiry) {
        if (expiry == null || !expiry.matches("\\d\\d/\\d\\d")) {
            return false;
        }
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = 2000 + Integer.parseInt(expiry.substring(3, 5));
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && month >= thisMonth);
    }
}
