/*
 * Holds a pager screen's views: a root group, a tab group, a progress bar, a frame, a toolbar
 * group and a pager. An int kind makes getRoot choose which group to return and how to cast it.
 * The constructors store their arguments into the same fields in different slots, and the typed
 * getters cast fields back out. A getter is therefore valid only for a constructor that put that
 * type in its field.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

// kind selects which group is the root and of which type
public final class PagerLayoutBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup rootGroup;
    public final ViewGroup tabGroup;
    public final ProgressBar progressBar;
    public final FrameLayout frameLayout;
    public final ViewGroup toolbar;
    public final View pager;

    public PagerLayoutBinding(ViewGroup viewGroup, LinearLayout linearLayout, ProgressBar progressBar, FrameLayout frameLayout, ViewGroup toolbarGroup, View pagerView, int kind) {
        this.kind = kind;
        this.rootGroup = viewGroup;
        this.tabGroup = linearLayout;
        this.progressBar = progressBar;
        this.frameLayout = frameLayout;
        this.toolbar = toolbarGroup;
        this.pager = pagerView;
    }


    /**
     * The slots shift here: the first group goes into tabGroup, the FrameLayout into rootGroup and
     * the TabLayout into frameLayout. getMainLayout and getTabLayout read them back from those
     * slots.
     */
    public PagerLayoutBinding(ViewGroup viewGroup, FrameLayout frameLayout, ProgressBar progressBar, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager2, int kind) {
        this.kind = kind;
        this.tabGroup = viewGroup;
        this.rootGroup = frameLayout;
        this.progressBar = progressBar;
        this.frameLayout = tabLayout;
        this.toolbar = toolbar;
        this.pager = viewPager2;
    }



    /**
     * Picks kind from the first group's class: a CoordinatorLayout gives 1, anything else gives 2.
     * getRoot then casts that group to CoordinatorLayout or LinearLayout, so a group of any other
     * class makes getRoot throw ClassCastException.
     */
    public PagerLayoutBinding(ViewGroup viewGroup, FrameLayout frameLayout, ProgressBar progressBar, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager2) {
        this(viewGroup, frameLayout, progressBar, tabLayout, toolbar, viewPager2, viewGroup instanceof CoordinatorLayout ? 1 : 2);
    }

    /**
     * Casts rootGroup, which holds a FrameLayout for certain only when the second or third
     * constructor built this object.
     */
    public FrameLayout getMainLayout() {
        return (FrameLayout) rootGroup;
    }

    public ProgressBar getProgress() {
        return progressBar;
    }

    public TabLayout getTabLayout() {
        return (TabLayout) frameLayout;
    }

    public ViewPager2 getViewPager() {
        return (ViewPager2) pager;
    }

    @Override
    public View getRoot() {
        int kind = this.kind;
        ViewGroup root = this.rootGroup;
        ViewGroup viewGroup = this.tabGroup;
        // Kind 0 and values above 2 return rootGroup; kinds 1 and 2 return tabGroup, which the
        // second and third constructors fill with their first argument. Example: the six-argument
        // constructor given a LinearLayout sets kind 2, and getRoot returns that LinearLayout.
        switch (kind) {
            case 0:
                return (FrameLayout)root;
            case 1:
                return (CoordinatorLayout)viewGroup;
            case 2:
                return (LinearLayout)viewGroup;
            default:
                return (ConstraintLayout)root;
        }
    }


}
