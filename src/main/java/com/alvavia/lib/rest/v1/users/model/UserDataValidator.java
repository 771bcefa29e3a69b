/*
 * Checks a UserData request. The username must match an allowed character set and must not clash
 * with another user's name, a role must be present, and the password must pass either a password
 * policy or a passphrase policy. validateData runs these steps in order and rebuilds both policy
 * validators for each request from the username, so validateUserPassword depends on validateData
 * having run first. Failures are added as MessageDetails to the ValidationError passed in.
 */
package com.alvavia.lib.rest.v1.users.model;

import com.alvavia.ac.ui.panels.UIUtils;
import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;
import com.alvavia.lib.tree.Node;

import java.util.List;
import java.util.regex.Pattern;

import org.passay.PasswordData;
import org.passay.PasswordValidator;
import org.passay.RuleResult;

import unnamed.AirControlServer;

public class UserDataValidator extends RequestValidator<UserData>
{
	/**
	 * Both policies are null until validateData builds them and are replaced on every call.
	 */
	private PasswordValidator passwordValidator;
	private PasswordValidator passphraseValidator;

	/**
	 * Allows ASCII letters, digits and @ . + - _ only, and matches() requires the whole name to
	 * fit: a.b@c passes, while a b fails on the space.
	 */
	private static Pattern userNamePattern = Pattern.compile("[a-zA-Z0-9@\\.\\+\\-_]+");

	public UserDataValidator(JsonSerializer jsonSerializer, AirControlServer ac2Server)
	{
		super(jsonSerializer, ac2Server);
	}

	@Override
	protected void validateData(UserData user, ValidationError error)
	{
		this.validateUserName(user.username, user.isNew, user.id, error);
		this.checkRequired(user.role, "role", error);

		// Built per request because each policy takes the username being validated.
		this.passwordValidator = UIUtils.getPasswordValidator(user.username,
				 8,
				 64);
		this.passphraseValidator = UIUtils.getPassphraseValidator(user.username,
				 20,
				 64);

		this.validateUserPassword(user.password, error);
	}

	protected void validateUserPassword(String password, ValidationError error)
	{
		this.checkRequired(password, "password", error);
		this.checkEmpty(password, "password", error);

		// Null is screened here so the policy checks never receive a null password.
		if (password != null)
		{
			RuleResult passwordResult = this.passwordValidator.validate(new PasswordData(password));
			RuleResult passphraseResult = this.passphraseValidator.validate(new PasswordData(password));

			// Passing either policy is enough, so errors are added only when both fail.
			if (!passwordResult.isValid() && !passphraseResult.isValid())
			{
				// Length picks whose messages are reported: a failing 25-character input gets the
				// passphrase messages, and a failing 12-character input gets the password
				// messages.
				if (password.length() >= 20)
				{
					List<String> messages  = this.passphraseValidator.getMessages(passphraseResult);
					for (String msg: messages)
					{
						// The code suffix is the message's first index in the list, so identical
						// message texts share a code; two equal messages both get policy_error_0.
						error.addErrorDetails(new MessageDetails(msg, "policy_error_" + messages.indexOf(msg), "password"));
					}
				} else {
					List<String> messages  = this.passwordValidator.getMessages(passwordResult);
					for (String msg: messages)
					{
						error.addErrorDetails(new MessageDetails(msg, "policy_error_" + messages.indexOf(msg), "password"));
					}
				}
			}
		}
	}

	private void validateUserName(String userName, boolean isNewUser, String userId, ValidationError error)
	{
		boolean valid = true;
		this.checkRequired(userName, "username", error);
		this.checkEmpty(userName, "username", error);
		if (userName != null)
		{
			if (!userNamePattern.matcher(userName).matches())
			{
				valid = false;
				error.addErrorDetails(new MessageDetails("Username can only contain letters, numbers and @ . + - _",
						 "invalid_username",
						 "username"));
			}

			// Uniqueness is checked only for a well-formed name, so a malformed name gets just the
			// format error.
			if (valid)
			{
				// For a new user, any existing user with this name is a clash.
				if (isNewUser)
				{
					// check for uniqueness
					if (UsersEndPoint.getUserByName(userName, this.ac2Server) != null)
					{
						error.addErrorDetails(new MessageDetails("This field must be unique.", "unique_error", "username"));
					}
				} else {
					// For an existing user, a clash is reported only when the name differs from
					// the stored one and is already taken.
					if (this.doesExistingUserNameChanged(userName, userId))
					{
						// check for uniqueness
						error.addErrorDetails(new MessageDetails("This field must be unique.", 
								 "unique_error", 
								 "username"));
					}
				}
			}
		}
	}

	/**
	 * Returns true only when the name differs from the stored user's name and some user already
	 * holds it.
	 */
	private boolean doesExistingUserNameChanged(String userName, String userId)
	{
		boolean hasChanged = false;
		// Any exception, such as a non-numeric id in Integer.valueOf or a failed lookup, leaves
		// hasChanged false, so no error is added.
		try
		{
			// look up the existing user by id
			Node existingUser = this.ac2Server.getNodeById(Integer.valueOf(userId));
			// An unchanged name never clashes with itself, and an id with no node gives no error.
			if ((existingUser != null) && !userName.equals(existingUser.getNodeName()))
			{
				if (UsersEndPoint.getUserByName(userName, this.ac2Server) != null)
				{
					hasChanged = true;
				}
			}
		}
		catch (Exception e)
		{
			// treated as unchanged
		}
		return hasChanged;

	}
}
