/*
 * Adapts a Kotlin callback to a Play services OnSuccessListener: on success, the task's result is
 * handed to the callback, whatever kind was given.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup

import com.google.android.gms.tasks.OnSuccessListener

class ResultObserver : OnSuccessListener<Any?> {
	@JvmField
	val kind: Int
	@JvmField
	val callback: (Any?) -> Any?

	constructor(kind: Int, callback: (Any?) -> Any?) {
		this.kind = kind
		this.callback = callback
	}

	override fun onSuccess(value: Any?) {
		// Every kind forwards the value to the callback.
		when (this.kind) {
			0 -> {
				callback.invoke(value)
			}
			1 -> {
				callback.invoke(value)
			}
			else -> {
				callback.invoke(value)
			}
		}
	}
}
