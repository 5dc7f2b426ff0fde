/*
 * Holds the home activity's views as final fields, each set once by the constructor, and returns
 * rootLayout as the root. The caller finds and passes every view.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationView;

/**
 * The views of common_activity_home that HomeActivity uses.
 */
public final class ActivityHomeBinding implements ViewBinding {
    public final DrawerLayout rootLayout;
    /**
     * Typed like rootLayout but held as its own field; getRoot returns rootLayout, not this one.
     */
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    public final MaterialToolbar toolbar;
    public final ShapeableImageView userImageView;
    public final LinearLayout userProfileLayout;

    /**
     * No view is looked up or null-checked here; each argument is stored as given.
     */
    public ActivityHomeBinding(DrawerLayout rootLayout, DrawerLayout drawerLayout, NavigationView navView, MaterialToolbar toolbar, ShapeableImageView userImageView, LinearLayout userProfileLayout) {
        this.rootLayout = rootLayout;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.toolbar = toolbar;
        this.userImageView = userImageView;
        this.userProfileLayout = userProfileLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
