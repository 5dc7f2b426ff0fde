/*
 * Binds a ConstraintLayout layout that holds a circular progress indicator and a FrameLayout with
 * id webviewLayout. bind finds both children, or throws a NullPointerException naming the first
 * missing id. The result is a kind 2 binding, from which getRoot and getConstraintRoot resolve the
 * root.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.neetcare.neetquestion.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// kind selects the type of the root view; kind 2 keeps its root in constraintRoot
public final class ProgressWebBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup rootGroup;
    public final View progressIndicator;
    public final ViewGroup constraintRoot;

    public ProgressWebBinding(ViewGroup viewGroup, View view, ViewGroup constraintRoot, int kind) {
        this.kind = kind;
        this.rootGroup = viewGroup;
        this.progressIndicator = view;
        this.constraintRoot = constraintRoot;
    }

    /**
     * The frame is stored in rootGroup, so the ConstraintLayout root has to be read through
     * constraintRoot, which is what getConstraintRoot does for kind 2.
     */
    public ProgressWebBinding(ConstraintLayout constraintLayout, CircularProgressIndicator circularProgressIndicator, FrameLayout frameLayout) {
        this.kind = 2;
        this.constraintRoot = constraintLayout;
        this.progressIndicator = circularProgressIndicator;
        this.rootGroup = frameLayout;
    }

    public static ProgressWebBinding bind(View rootView) {
        // idx records which id to report. It starts as the progress id and changes to the frame id
        // only once the indicator is found. Example: the indicator is present but the frame is
        // absent, so the message names webviewLayout.
        int idx = R.id.progress;
        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.progress);
        if(progressIndicator != null) {
            idx = R.id.webviewLayout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.webviewLayout);
            if(frameLayout != null) {
                // The root is cast to ConstraintLayout, and a root of another class throws
                // ClassCastException.
                return new ProgressWebBinding((ConstraintLayout)rootView, progressIndicator, frameLayout);
            }
        }
        // getResourceName gives the package-qualified entry name of the id, which is appended to
        // the message.
        String resourceName = rootView.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getConstraintRoot() {
        // Kind 2 returns constraintRoot. Other kinds come only from the general constructor and
        // cast its rootGroup instead.
        switch (this.kind) {
            case 2:
                return (ConstraintLayout) this.constraintRoot;
            default:
                return (ConstraintLayout) this.rootGroup;
        }

    }

    @Override
    public View getRoot() {
        // Kinds 0 and 1 cast rootGroup to FrameLayout or LinearLayout; kind 2 and every other
        // value go through getConstraintRoot.
        switch (this.kind) {
            case 0:
                return (FrameLayout) this.rootGroup;
            case 1:
                return (LinearLayout) this.rootGroup;
            case 2:
                return this.getConstraintRoot();
            default:
                return this.getConstraintRoot();
        }
    }


}
