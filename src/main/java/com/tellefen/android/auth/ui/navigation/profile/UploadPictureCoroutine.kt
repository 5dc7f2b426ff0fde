/*
 * Uploads a new profile picture, reporting loading, success or error through resultLiveData.
 */
package com.tellefen.android.auth.ui.navigation.profile

import android.graphics.Bitmap
import app.core.AppConfig
import com.tellefen.android.auth.impl.ProfileUpdateImpl
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import java.io.File

suspend fun UserProfileChangePictureFragment.ViewModel.uploadPicture(bitmap: Bitmap) {
    resultLiveData.value = UiState.loading()
    try {
        // compressBitmap runs before the upload, which then sends the fixed-name file in filesDir.
        compressBitmap(bitmap)
        val file = File(AppConfig.getContext().filesDir, "temp_profile_pic.webp")
        ProfileUpdateImpl.updatePicture(file)
        // delete the temp file
        runCatching {
            file.delete()
        }
        resultLiveData.value = UiState.success(true)
    } catch (e: ServiceException) {
        // Only ServiceException becomes an error state; other exceptions propagate to the caller.
        resultLiveData.value = UiState.error(e)
    }
}
