package com.tellefen.android.metadata.ui

/**
 * Deep links of the metadata screens start with this prefix.
 */
const val MetadataDeepLinkPrefix = "studyapp://metadata"
