/*
 * Holds the recipient address for a test email request.
 */
package com.alvavia.lib.rest.v1.settings.model;

import com.alvavia.lib.rest.DataObject;

public class TestEmailSendData implements DataObject {
	public String	to_mail;
	public TestEmailSendData(){
	}
}
