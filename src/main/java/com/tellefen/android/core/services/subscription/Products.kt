package com.tellefen.android.core.services.subscription

import model.GiftCardDetails

/**
 * The passes and extras on sale, from `GET products`.
 */
suspend fun Products(): List<GiftCardDetails> = EGSubscription.getProducts()
