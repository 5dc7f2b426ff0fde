/*
 * Wraps one text view that is both the only bound view and the root that getRoot returns; the
 * caller supplies it.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import layout.LayoutBinding;

public final class CaptionTextBinding implements LayoutBinding {
    public final AppCompatTextView textRoot;

    public CaptionTextBinding(AppCompatTextView appTextView) {

        this.textRoot = appTextView;
    }

    @Override
    public View getRoot() {
        return textRoot;
    }
}
