@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.tellefen.android.pastyearquestion.impl

import com.tellefen.android.core.ServiceException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [SubjectPersonalizedTestImpl.getQuestions]; when resumed it stores the result,
 * marks itself as resumed and re-enters the function.
 */
class GetQuestionsContinuation(
    private val repository: SubjectPersonalizedTestImpl,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var label = 0
    var result: Any? = null

    @Throws(ServiceException::class)
    override fun invokeSuspend(obj: Result<Any?>): Any? = run {
        result = obj.value
        // Sets the sign bit and keeps the lower bits of label, which hold the resume point.
        label = label or Integer.MIN_VALUE
        // Only this continuation carries state back in, so the other arguments are null.
        repository.getQuestions(null, null, null, null, null, this)
    }
}
