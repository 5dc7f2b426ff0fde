package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

import layout.LayoutBinding;

/**
 * Go by a field's type, not its name: submitButton holds a MaterialToolbar, and appbarInput holds
 * a text input. The root is always rootLayout.
 */
public final class ErrorReportBinding implements LayoutBinding {
    public final LinearLayout rootLayout;

    public final AppCompatImageView answerErrorImage;

    public final TextInputEditText appbarInput;

    public final RelativeLayout errorMoreDetails;

    public final LinearLayout errorMoreDetailsLayout;

    public final CircularProgressIndicator errorTypesProgress;

    public final MaterialToolbar submitButton;

    public final AppCompatImageView mkLoaderImage;

    public final MaterialButton otherErrorButton;

    public final AppCompatImageView toolbarImage;

    /**
     * The parameter order differs from the field order: mkLoaderImage and otherErrorButton come
     * before the toolbar. Three AppCompatImageView arguments are matched by position alone.
     */
    public ErrorReportBinding(LinearLayout rootLayout, AppCompatImageView answerErrorImage, TextInputEditText appbarInput, RelativeLayout errorMoreDetails,
            LinearLayout errorMoreDetailsLayout, CircularProgressIndicator errorTypesProgress, AppCompatImageView mkLoaderImage, MaterialButton otherErrorButton, MaterialToolbar submitButton,
            AppCompatImageView toolbarImage) {
        this.rootLayout = rootLayout;
        this.answerErrorImage = answerErrorImage;
        this.appbarInput = appbarInput;
        this.errorMoreDetails = errorMoreDetails;
        this.errorMoreDetailsLayout = errorMoreDetailsLayout;
        this.errorTypesProgress = errorTypesProgress;
        this.mkLoaderImage = mkLoaderImage;
        this.otherErrorButton = otherErrorButton;
        this.submitButton = submitButton;
        this.toolbarImage = toolbarImage;
    }


    @Override
    public View getRoot() {
        return rootLayout;
    }
}
