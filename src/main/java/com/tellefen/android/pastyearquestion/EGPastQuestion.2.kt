package com.tellefen.android.pastyearquestion

import java.util.Date
import network.ApiResponse
import network.ApiResponse2
import quiz.request.RetakeTestRequest
import results.RetakeResult

class EGPastQuestion {

    class RetakeTestSuspend(
        private val testId: String, private val mode: String
    ) {
        /**
         * Sends the mode in the request body and returns the wrapped response without checking its
         * code, unlike TimeSuspendCall.
         */
        suspend operator fun invoke(): ApiResponse2<RetakeResult> {
            return api.retakeTest(testId, RetakeTestRequest(mode))
        }
    }

    class ApiResponseTypeToken : ne.a_2<ApiResponse>()

    class TimeSuspendCall {
        /**
         * Returns the server's clock instead of the device's; any non-zero response code is thrown
         * as an exception instead of being returned.
         */
        suspend operator fun invoke(): Date {
            val response = api.getServerTime()

            if (response.code != 0) {
                throw response.toException()
            }
            // A success code with null data throws NullPointerException here and never returns
            // null.
            return response.data!!
        }
    }


    class ApiResponseTypeToken2 : ne.a_2<ApiResponse>()

}
