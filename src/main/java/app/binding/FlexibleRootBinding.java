/*
 * Holds a root group, three child views and an int kind that tells getRoot which layout class the
 * root is. The general constructor takes any kind. The ConstraintLayout constructor fixes kind at
 * 2 and stores two buttons and a label.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

// kind selects the type of the root view returned by getRoot()
public final class FlexibleRootBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup root;
    public final View primaryView;
    public final View labelView;
    public final View secondaryView;

    public FlexibleRootBinding(ViewGroup root, View primaryView, View labelView, View secondaryView, int kind) {
        this.kind = kind;
        this.root = root;
        this.primaryView = primaryView;
        this.labelView = labelView;
        this.secondaryView = secondaryView;
    }

    /**
     * Argument order differs from the general constructor: here the secondary button comes before
     * the label text.
     */
    public FlexibleRootBinding(ConstraintLayout constraintLayout, MaterialButton primaryButton, MaterialButton secondaryButton, AppCompatTextView labelText) {
        this.kind = 2;
        this.root = constraintLayout;
        this.primaryView = primaryButton;
        this.secondaryView = secondaryButton;
        this.labelView = labelText;
    }


    @Override
    public View getRoot() {
        int kind = this.kind;
        ViewGroup viewGroup = this.root;

        // Every branch returns the same root object; only the cast differs. Kind 0 expects a
        // MaterialCardView, 1 a LinearLayout, 2 a ConstraintLayout and any other value a
        // CoordinatorLayout; a mismatch throws ClassCastException. Example: the second constructor
        // sets kind 2 and gets its ConstraintLayout back.
        switch (kind) {
            case 0 -> {
                return (MaterialCardView) viewGroup;
            }
            case 1 -> {
                return (LinearLayout) viewGroup;
            }
            case 2 -> {
                return (ConstraintLayout) viewGroup;
            }
            default -> {
                return (CoordinatorLayout) viewGroup;
            }
        }

    }
}
