package com.dravimex.deliver.api.models.response.quote;

import com.dravimex.deliver.api.models.ApiResponse;

/**
 * Reply of update_status_multi and update_status_array; objects lists the numbers that succeeded
 * and failed.
 */
public class MultiOrderRespone extends ApiResponse<Objects> {

    /**
     * Alias of isResult, so callers can use either name.
     */
    public boolean getResult() {
        return isResult();
    }
}
