/*
 * Captures the generic type of a nullable list of actions for Gson deserialization.
 */
package com.tellefen.android.core.notification

import com.tellefen.android.core.notification.EGMessagingService.Message.Action
import com.google.gson.reflect.TypeToken

internal class MessageListTypeToken : TypeToken<List<Action>?>()
