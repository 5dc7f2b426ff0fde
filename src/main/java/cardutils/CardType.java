package cardutils;

import com.neetcare.neetquestion.R;

/** A card's network, told by the first digits of its number, with the icon the card form shows. */
public enum CardType {
    VISA("4", R.drawable.cf_ic_card_visa),
    MASTERCARD("5[1-5]|2[2-7]", R.drawable.cf_ic_card_mastercard),
    AMEX("3[47]", R.drawable.cf_ic_card_amex),
    RUPAY("60|65|8[12]|508", R.drawable.cf_ic_card_rupay),
    UNKNOWN(null, null);

    private final String prefix;
    private final Integer iconRes;

    CardType(String prefix, Integer iconRes) {
        this.prefix = prefix;
        this.iconRes = iconRes;
    }

    boolean matches(String digits) {
        return prefix != null && digits.matches("(" + prefix + ").*");
    }

    public Integer getIconRes() {
        return iconRes;
    }
}
