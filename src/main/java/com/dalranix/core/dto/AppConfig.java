/*
 * A serializable holder of two strings with getters and setters. Its fields are null until they
 * are set.
 */
package com.dalranix.core.dto;

import java.io.Serializable;

/**
 * The application's configuration from the server: the ad tactics (JSON, see AdConfigLoader) and
 * the expand lines (download servers, one a line).
 */
public class AppConfig implements Serializable {
	/**
	 * A fixed id keeps serialized copies readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String adTactics;
	private String appExpand;

	public String getAdTactics() {
		return adTactics;
	}

	public void setAdTactics(String adTactics) {
		this.adTactics = adTactics;
	}

	public String getAppExpand() {
		return appExpand;
	}

	public void setAppExpand(String appExpand) {
		this.appExpand = appExpand;
	}
}
