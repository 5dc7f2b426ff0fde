/*
 * Declares t_2 as a subclass of i_2 built from a Context.
 */
package androidx.navigation

import android.content.Context

class t_2(context: Context) : i_2(context)
