package com.tellefen.android.design.navigation

import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.cashfree.pg.core.R
import com.tellefen.android.core.extensions.resolveThemeAttribute

class WebBrowserFragment : Fragment() {
    private var poppedBackStack = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing url, an unresolved colour or a failed launch is swallowed here, and the pop
        // below still runs.
        runCatching {
            (arguments?.getString("url")?.let { Uri.parse(it)}?.let {
                CustomTabsIntent.Builder().apply {
                    setShowTitle(true)
                    // If the attribute does not resolve, this throws and no tab opens.
                    val color = requireContext().resolveThemeAttribute(R.attr.colorPrimaryVariant)!!
                    setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(color).build())
                }.build().apply {
                    launchUrl(requireContext(), it)
                }
            })
        }
        // This screen only hands the URL over to a custom tab, so leave it right away
        runCatching {
            poppedBackStack = findNavController().popBackStack()
        }
    }

    override fun onResume() {
        // When the screen shows again after the tab closes, leave it; isAdded skips a detached
        // fragment, and a screen already popped in onCreate is not popped again.
        super.onResume()
        if (isAdded && !poppedBackStack) {
            findNavController().popBackStack()
        }
    }
}
