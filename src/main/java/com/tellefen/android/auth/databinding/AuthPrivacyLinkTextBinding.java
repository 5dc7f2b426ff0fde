package com.tellefen.android.auth.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The view of auth_privacy_link_text: the text view that is the layout's root.
 */
public final class AuthPrivacyLinkTextBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;

    public AuthPrivacyLinkTextBinding(@NonNull AppCompatTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }
}
