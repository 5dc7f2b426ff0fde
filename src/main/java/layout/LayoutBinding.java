package layout;

import androidx.viewbinding.ViewBinding;

/**
 * A binding over a layout's views; getRoot returns the layout's root view.
 */
public interface LayoutBinding extends ViewBinding {
}
