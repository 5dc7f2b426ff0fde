/*
 * Wraps the gender screen's views: bind casts the given root to LinearLayout and looks up the
 * radio group by id, and getRoot hands back that root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import com.neetcare.neetquestion.R;

/**
 * The views of auth_fragment_user_profile_update_gender that UserProfileUpdateGenderFragment uses.
 */
public final class AuthFragmentUserProfileUpdateGenderBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RadioGroup genderGroup;

    public AuthFragmentUserProfileUpdateGenderBinding(LinearLayout rootView, RadioGroup genderGroup) {
        this.rootView = rootView;
        this.genderGroup = genderGroup;
    }

    public static AuthFragmentUserProfileUpdateGenderBinding bind(View view) {
        // A view without R.id.genderGroup leaves genderGroup null rather than failing here.
        return new AuthFragmentUserProfileUpdateGenderBinding((LinearLayout) view, view.findViewById(R.id.genderGroup));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
