/*
 * Gson type token used to parse push payloads into Message.
 */
package com.tellefen.android.core.notification

import com.google.gson.reflect.TypeToken

class MessageTypeToken : TypeToken<EGMessagingService.Message>()
