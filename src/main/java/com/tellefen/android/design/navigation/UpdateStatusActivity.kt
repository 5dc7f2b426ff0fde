/*
 * Reads whether the update is required from the launching intent, then renders UpdateStatusContent
 * in a ComposeView under the MDC theme.
 */
package com.tellefen.android.design.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import com.google.accompanist.themeadapter.material.MdcTheme

class UpdateStatusActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extras bundle or missing key both count as required.
        val isRequired = intent.extras?.getBoolean("is_required", true) ?: true
        setContentView(ComposeView(this).apply {
            setContent {
                MdcTheme {
                    UpdateStatusContent(isRequired, this@UpdateStatusActivity)
                }
            }
        })
    }
}
