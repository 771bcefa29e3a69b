/*
 * Adds a CSRF token string to the fields copied from a User; createUser builds the User exactly as
 * the parent does and leaves the token out.
 */
package com.alvavia.lib.rest.v1.users.model;

import com.alvavia.ac.model.nodes.User;

public class SessionUserData extends UserData
{
	public String csrfToken;

	public SessionUserData(User user, String csrfToken)
	{
		super(user);
		this.csrfToken = csrfToken;
	}

	@Override
	public User createUser()
	{
		return super.createUser();
	}
}
