/*
 * Builds share failure results, each with status code 11 and the given message.
 */
package com.s.plugin.share.error;

import com.s.core.model.StatusResult;

public class ShareError extends StatusResult {
	public static StatusResult newError(String errMsg) {
		return new StatusResult(11, errMsg);
	}
}
