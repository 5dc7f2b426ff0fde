package com.tellefen.android.core.extensions

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast

/**
 * Offers the text to any app that takes plain text. With none, the text goes to the clipboard and
 * the fallback message is shown.
 */
fun shareText(context: Context, text: String, fallbackMessage: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    try {
        context.startActivity(Intent.createChooser(send, null))
    } catch (e: ActivityNotFoundException) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        Toast.makeText(context, fallbackMessage, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Copies the text to the clipboard and tells the user so.
 */
fun Context.copyToClipboard(text: String, message: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
