/*
 * Inflates the notes layout and wraps its views. inflate returns the binding, with the toolbar,
 * content layout, progress bar and previous and next buttons found by id beneath the root, and
 * getRoot gives the DrawerLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.neetcare.neetquestion.R;

/**
 * The views of theory_fragment_notes that ViewNotesFragment uses.
 */
public final class NotesFragmentBinding implements ViewBinding {
    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final LinearLayout rootLayout;
    public final ProgressBar progress;
    public final MaterialButton previousButton;
    public final MaterialButton nextButton;

    public NotesFragmentBinding(DrawerLayout drawerLayout, Toolbar toolbar, LinearLayout rootLayout, ProgressBar progress, MaterialButton previousButton, MaterialButton nextButton) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.rootLayout = rootLayout;
        this.progress = progress;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    public static NotesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns the parent rather than the layout's root, so
        // the DrawerLayout cast below needs false unless the parent is itself a DrawerLayout.
        View root = inflater.inflate(R.layout.theory_fragment_notes, parent, attachToParent);
        // A missing id leaves its field null.
        return new NotesFragmentBinding((DrawerLayout) root, root.findViewById(R.id.toolbar),
                root.findViewById(R.id.rootLayout), root.findViewById(R.id.progress),
                root.findViewById(R.id.previousButton), root.findViewById(R.id.nextButton));
    }

    @Override
    public View getRoot() {
        return drawerLayout;
    }
}
