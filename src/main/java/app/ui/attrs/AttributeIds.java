/*
 * Holds two public static int arrays of attribute ids and has no behaviour of its own; the values
 * are read by their position in each array.
 */
package app.ui.attrs;

public final class AttributeIds {
    public static final int[] appAttributeIds = {2130968892, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902};
    public static final int[] frameworkAttributeIds = {16842901, 16842902, 16842903, 16842904, 16843105, 16843106, 16843107, 16843108,
            16843692, 16843958, 16843959, 16844144, 16844159, 16844165, 2130969127, 2130969328};
}
