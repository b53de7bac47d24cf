// Stand-in for the TopOn ads SDK: what an ad callback tells of the ad shown.
package com.anythink.core.api;

public class ATAdInfo {
	private final String placementId;

	public ATAdInfo(String placementId) {
		this.placementId = placementId;
	}

	@Override
	public String toString() {
		return "ATAdInfo{placementId=" + placementId + "}";
	}
}
