/*
 * Inflates test_default and holds its DrawerLayout root with the toolbar, tab strip, pager, an
 * overlay LinearLayout and a fragment container. Every view is looked up by id once, so code using
 * the binding works through these fields rather than searching again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.neetcare.neetquestion.R;

/**
 * The views of test_default that the series test's TestFragment uses.
 */
public final class TestFragmentBinding implements ViewBinding {
    public final DrawerLayout root;
    public final MaterialToolbar toolbar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final LinearLayout overLayout;
    /**
     * Found under the id navFragmentContainer; the field name and the id differ.
     */
    public final FragmentContainerView fragmentContainer;

    public TestFragmentBinding(DrawerLayout root, MaterialToolbar toolbar, TabLayout tabLayout, ViewPager2 viewPager, LinearLayout overLayout, FragmentContainerView fragmentContainer) {
        this.root = root;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.overLayout = overLayout;
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * The cast requires the returned view to be a DrawerLayout. Each findViewById returns null
     * when its id is missing, so a layout that lacks one of the five ids leaves that field null
     * rather than failing here.
     */
    public static TestFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.test_default, parent, attachToParent);
        return new TestFragmentBinding((DrawerLayout) root, root.findViewById(R.id.toolbar),
                root.findViewById(R.id.tabLayout), root.findViewById(R.id.viewPager),
                root.findViewById(R.id.overLayout), root.findViewById(R.id.navFragmentContainer));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
