/*
 * Login response payload: user data, whether the running server is a ServerHost, the CSRF token
 * given at construction, and a separately set weak-password flag.
 */
package com.alvavia.lib.rest.v1.login.model;

import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.rest.v1.users.model.UserData;

import unnamed.AirControlServer;
import unnamed.ServerHost;

public class LoginData extends UserData {
	private Boolean hasWeakPassword;
	private Boolean controlPoint = false;
	private String csrfToken = "";

	public LoginData(User user, AirControlServer server, String csrfToken) {
		super(user);
		controlPoint = server instanceof ServerHost;
		this.csrfToken = csrfToken;
	}

	public Boolean hasWeakPassword() {
		// Null until setHasWeakPassword is called, since the field has no initializer.
		return hasWeakPassword;
	}

	public void setHasWeakPassword(Boolean hasWeakPassword) {
		this.hasWeakPassword = hasWeakPassword;
	}
}
