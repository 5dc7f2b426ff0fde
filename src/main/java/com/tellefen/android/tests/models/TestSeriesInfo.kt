/*
 * Gson model holding an attempt count and a session flag read from either key.
 */
package com.tellefen.android.tests.models

import com.google.gson.annotations.SerializedName

data class TestSeriesInfo(
  @SerializedName("attempts") val attempt: Int = 0,
  @SerializedName("session", alternate = ["isSessionExists"]) val session: Boolean = false,
)
