/*
 * Stand-in for Play Integrity (not served here): see IntegrityManagerFactory.
 */
package com.google.android.play.core.integrity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public interface IntegrityManager {
    /**
     * No Play Store/Play services answers here, so the request fails with API_NOT_AVAILABLE (-1).
     */
    default Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityTokenRequest request) {
        return Tasks.forException(new IntegrityServiceException(-1,
                "Integrity API error (-1): Integrity API is not available."));
    }
}
