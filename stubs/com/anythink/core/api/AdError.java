// Stand-in for the TopOn ads SDK: why an ad could not be loaded or played.
package com.anythink.core.api;

public class AdError {
	private final String message;

	public AdError(String message) {
		this.message = message;
	}

	public String getFullErrorInfo() {
		return message;
	}
}
