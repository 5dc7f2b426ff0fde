package uihelpers;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import com.cashfree.pg.core.api.CFTheme;

/** The arrow of a payment mode's header: in the theme's colour, pointing up while the mode is open. */
public final class ArrowAnimator {
    private final ImageView arrow;

    public ArrowAnimator(ImageView arrow, CFTheme theme) {
        this.arrow = arrow;
        ImageViewCompat.setImageTintList(arrow, ColorStateList.valueOf(Color.parseColor(theme.getNavigationBarBackgroundColor())));
    }

    public void expand() {
        arrow.animate().rotation(180f).setDuration(200).start();
    }

    public void collapse() {
        arrow.animate().rotation(0f).setDuration(200).start();
    }
}
