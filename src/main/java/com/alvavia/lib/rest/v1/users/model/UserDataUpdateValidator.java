/*
 * Validates updates like UserDataValidator but skips every password check when BoardConfigUtils
 * reports the password blank, so an update may omit it.
 */
package com.alvavia.lib.rest.v1.users.model;

import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;

import unnamed.AirControlServer;
import unnamed.BoardConfigUtils;

public class UserDataUpdateValidator extends UserDataValidator
{

	public UserDataUpdateValidator(JsonSerializer jsonSerializer, AirControlServer ac2Server)
	{
		super(jsonSerializer, ac2Server);
	}

	@Override
	protected void validateUserPassword(String password, ValidationError error)
	{
		// Only a non-blank password goes through the required, empty and policy checks.
		if (!BoardConfigUtils.isBlank(password))
			super.validateUserPassword(password, error);
	}

}
