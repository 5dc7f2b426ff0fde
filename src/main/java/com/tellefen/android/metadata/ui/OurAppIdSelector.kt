/*
 * Function object that maps each OurApp to its id string.
 */
package com.tellefen.android.metadata.ui

object OurAppIdSelector : (OurAppsFragment.OurApp) -> String {
    override fun invoke(app: OurAppsFragment.OurApp) = app.id
}
