/*
 * Holds the views of a tabbed screen: a fragment container, a LinearLayout around a TabLayout, a
 * toolbar and a ViewPager2. The constructor only stores them, and getRoot returns the view given
 * first.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabPagerBinding implements ViewBinding {

    public final View rootView;
    public final FragmentContainerView fragmentContainer;

    public final LinearLayout tabLayoutHolder;

    public final TabLayout tabLayout;

    public final MaterialToolbar toolbar;

    public final ViewPager2 viewPager;

    /**
     * Arguments are assigned in order. The root is typed as a plain View, so a root of any view
     * class fits.
     */
    public TabPagerBinding(View view, FragmentContainerView fragmentContainerView, LinearLayout linearLayout, TabLayout tabLayout, MaterialToolbar toolbar, ViewPager2 viewPager, int i) {
        this.rootView = view;
        this.fragmentContainer = fragmentContainerView;
        this.tabLayoutHolder = linearLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }


    @Override
    public View getRoot() {
        return rootView;
    }
}
