/*
 * Installs EGAuth.Authenticator as AppConfig's extra interceptor when the provider is created,
 * which Android does at app start before Application.onCreate. Every data method returns null or
 * 0, so the provider holds no data.
 */
package com.tellefen.android.auth

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.core.AppConfig

class EGAuthInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        initHttpClient()
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0

    private fun initHttpClient() {
        AppConfig.extraInterceptor = EGAuth.Authenticator
        // The interceptor is assigned first so that a rebuilt client picks it up; when httpClient
        // is null, no client is built here.
        if (AppConfig.httpClient != null) {
            AppConfig.initClient()
        }
    }
}
