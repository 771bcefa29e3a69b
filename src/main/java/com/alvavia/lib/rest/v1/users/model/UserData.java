/*
 * Holds a user's fields as public values for REST transfer: the constructor copies them out of a
 * User, and createUser builds a fresh User from them. The constructor does not fill password,
 * currentPassword or isNew. createUser sets isNew, which UserDataValidator reads to choose between
 * the new-user and existing-user username checks. Web properties come from the user's property map
 * as one string.
 */
package com.alvavia.lib.rest.v1.users.model;

import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.rest.DataObject;
import com.alvavia.lib.rest.v1.permissions.model.RoleData;

import java.util.Map;

import unnamed.TimeUtil;

public class UserData implements DataObject
{

	public static final String WEB_UI_PROPERTY_NAME = "webProperties";

	public String           id;
	public String           username;
	public String           password;
	public String           currentPassword;
	public String           firstName;
	public String           lastName;
	public String           email;
	public Integer          sessionTimeout;
	public RoleData         role;
	public boolean          isNew;
	public String           webProperties;
	public Boolean          hasDefaultPassword;

	public UserData(User user)
	{
		// The numeric id is carried as text; UserDataValidator parses it back with Integer.valueOf
		// when checking an existing user's name.
		this.id = Integer.valueOf(user.id).toString();
		this.username = user.getName();
		this.firstName = user.getFirstName();
		this.lastName = user.getLastName();
		this.email = user.getEmail();
		this.sessionTimeout = user.getSessionTimeout();
		this.role = new RoleData(user.getRole());
		this.webProperties = getUIProperties(user.getUiProperties());
		this.hasDefaultPassword = user.isDefaultPassword();
	}

	public User createUser()
	{
		User user = new User();
		user.setName(this.username);
		user.setFirstName(this.firstName);
		user.setLastName(this.lastName);
		user.setEmail(this.email);
		// A null timeout leaves the new User's timeout as its no-argument constructor set it.
		if (this.sessionTimeout != null)
		{
			user.setSessionTimeout(this.sessionTimeout);
		}
		user.setCreatedOn(TimeUtil.nowSeconds());

		// Marks this data as a new user, so validation rejects any name already taken instead of
		// comparing with a stored user.
		this.isNew = true;

		return user;
	}

	/*
	 * web properties are kept as a single String value in the user's property map
	 */
	private String getUIProperties(Map<String, Object> properties)
	{
		Object data = properties.get(WEB_UI_PROPERTY_NAME);

		// A missing entry yields an empty string, which UserDataJsonSerializer writes out as the
		// empty object {}.
		return (data != null) ? (String) data : "";
	}

}
