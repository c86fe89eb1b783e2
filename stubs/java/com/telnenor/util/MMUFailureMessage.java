/*
 * Stand-in for the MMU ad SDK, which no registry serves: why an ad request failed.
 */
package com.telnenor.util;

public class MMUFailureMessage {

	public enum TYPE {
		AdPlatform_Fail
	}

	private final String message;

	public MMUFailureMessage(TYPE type, String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
