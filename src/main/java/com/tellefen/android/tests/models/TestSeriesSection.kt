/*
 * Gson model of a titled series section whose titled groups each list their tests.
 */
package com.tellefen.android.tests.models

import com.google.gson.annotations.SerializedName

data class TestSeriesSection(
  @SerializedName("title") val title: String,
  @SerializedName("groups") val groups: List<Group>,
) {
  data class Group(
    @SerializedName("title") val title: String,
    @SerializedName("tests") val tests: List<TestInfo>,
  )
}
