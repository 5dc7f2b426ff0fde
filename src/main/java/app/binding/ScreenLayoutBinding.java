/*
 * Serves two different layouts with one type. The first has a LinearLayout root with text views, a
 * progress bar, a RecyclerView and two buttons. The second has an app bar, bottom navigation, a
 * fragment container, frames and a toolbar. Each constructor sets kind and fills the shared fields
 * with its own views, so a field's meaning depends on which constructor ran. bind builds a reduced
 * kind 0 binding that finds only four views.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

import com.neetcare.neetquestion.R;

// kind 0 is rooted at rootLayout, kind 1 at contentView
public final class ScreenLayoutBinding implements ViewBinding {
    public final int kind;

    public final MaterialButton primaryButton;

    public final LinearLayout rootLayout;
    public final View contentView;

    /**
     * These fields are typed loosely so that each constructor can store its own view classes in
     * them; cast them back according to kind.
     */
    public final View titleView;
    public final View progressBar;
    public final View subtitleView;
    public final View infoView;
    public final View footerView;
    public final Toolbar toolbar;
    public final ViewGroup recyclerList;
    public final MaterialButton secondaryButton;

    /**
     * For kind 0 each argument lands in the field of the same name.
     */
    public ScreenLayoutBinding(LinearLayout rootLayout, MaterialButton primaryButton, LinearLayout contentView, AppCompatTextView titleView, ProgressBar progressBar, AppCompatTextView subtitleView, AppCompatTextView infoView, AppCompatTextView footerView, RecyclerView recyclerList, MaterialButton secondaryButton, Toolbar toolbar) {
        this.kind = 0;
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.contentView = contentView;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.subtitleView = subtitleView;
        this.infoView = infoView;
        this.footerView = footerView;
        this.recyclerList = recyclerList;
        this.secondaryButton = secondaryButton;
        this.toolbar = toolbar;
    }



    /**
     * Kind 1 fills the fields by position and ignores their names. The AppBarLayout goes into
     * titleView, the bottom navigation into subtitleView and the fragment container into
     * progressBar. The RelativeLayout progressIndicator goes into recyclerList and the
     * MaterialToolbar into toolbar. Read these fields by this mapping, not by name.
     */
    public ScreenLayoutBinding(View view, AppBarLayout appBarLayout, LinearLayout linearLayout, BottomNavigationView navView, FrameLayout errorView,
            RelativeLayout bottomContainer, FragmentContainerView navHostFragment, MaterialButton textViewTypes, MaterialButton textViewSomethingElse,
            RelativeLayout progressIndicator, MaterialToolbar mainContainer) {
        this.kind = 1;
        this.contentView = view;
        this.titleView = appBarLayout;
        this.rootLayout = linearLayout;
        this.subtitleView = navView;
        this.infoView = errorView;
        this.footerView = bottomContainer;
        this.progressBar = navHostFragment;
        this.primaryButton = textViewTypes;
        this.secondaryButton = textViewSomethingElse;
        this.recyclerList = progressIndicator;
        this.toolbar = mainContainer;
    }



    /**
     * Kind 0 over a layout rooted at a LinearLayout: the toolbar and the previous / next buttons.
     */
    public static ScreenLayoutBinding bind(View view) {
        // Only the root, both buttons and the toolbar are set; the seven other views are passed as
        // null. findViewById returns null for an absent id. The root must be a LinearLayout, or
        // the cast throws ClassCastException.
        return new ScreenLayoutBinding((LinearLayout) view, (MaterialButton) view.findViewById(R.id.primaryButton), (LinearLayout) null, null, null, null, null, null, null,
                (MaterialButton) view.findViewById(R.id.secondaryButton), (Toolbar) view.findViewById(R.id.toolbar));
    }

    @Override
    public View getRoot() {
        // Every kind other than 0 takes the default branch and returns contentView, which the
        // second constructor fills with its first argument.
        switch (this.kind) {
            case 0:
                return this.rootLayout;
            default:
                return this.contentView;

        }
    }
}
