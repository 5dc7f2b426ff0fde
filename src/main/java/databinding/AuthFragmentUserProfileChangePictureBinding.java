/*
 * Wraps the picture-change screen's views. bind takes an already inflated root, which must be a
 * LinearLayout, and finds the crop view and the submit button beneath it by id.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.canhub.cropper.CropImageView;
import com.google.android.material.button.MaterialButton;
import com.neetcare.neetquestion.R;

/**
 * The views of auth_fragment_user_profile_change_picture that UserProfileChangePictureFragment uses.
 */
public final class AuthFragmentUserProfileChangePictureBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CropImageView cropImageView;
    public final MaterialButton submitButton;

    public AuthFragmentUserProfileChangePictureBinding(LinearLayout rootView, CropImageView cropImageView, MaterialButton submitButton) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
        this.submitButton = submitButton;
    }

    public static AuthFragmentUserProfileChangePictureBinding bind(View view) {
        // The cast throws ClassCastException if the root is not a LinearLayout; findViewById gives
        // null for a missing id, and that null is stored unchecked.
        return new AuthFragmentUserProfileChangePictureBinding((LinearLayout) view,
                view.findViewById(R.id.cropImageView), view.findViewById(R.id.submitButton));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
