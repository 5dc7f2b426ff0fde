/*
 * Holds a syllabus view's content root, a linear container, a circular progress indicator and an
 * int kind, all fixed by the constructor; the ConstraintLayout is the root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The views of syllabus_ui_fragment_syllabus_view that SyllabusViewFragment uses.
 */
public final class FormulaBinding implements ViewBinding {
    public final ConstraintLayout contentView;
    public final LinearLayout containerLayout;
    public final CircularProgressIndicator progressIndicator;
    public final int kind;

    /**
     * Nothing is looked up or checked: each argument, kind included, is stored as given.
     */
    public FormulaBinding(ConstraintLayout contentView, LinearLayout containerLayout, CircularProgressIndicator progressIndicator, int kind) {
        this.contentView = contentView;
        this.containerLayout = containerLayout;
        this.progressIndicator = progressIndicator;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return contentView;
    }
}
