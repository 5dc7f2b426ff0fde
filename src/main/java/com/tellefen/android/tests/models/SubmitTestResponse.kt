/*
 * Carries the analysis id returned for a submitted test.
 */
package com.tellefen.android.tests.models

import com.google.gson.annotations.SerializedName

data class SubmitTestResponse(
    @SerializedName("analysisId")
    val analysisId: String = "",
)
