package com.tellefen.android.metadata.ui

object OurAppIdSelector : (OurAppsFragment.App) -> String {
    /**
     * Returns the id unchanged, so apps sharing an id map to the same string.
     */
    override fun invoke(app: OurAppsFragment.App) = app.id
}
