/*
 * Maps the SMTP server settings between ServerSettings and a REST data object. The stored
 * authentication type is a number and the REST form is a name, so AuthType converts in both
 * directions.
 */
package com.alvavia.lib.rest.v1.settings.model;

import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.lib.rest.DataObject;

public class SmtpData implements DataObject {
	public String host;
	public int 		port;
	public String	username;
	public String 	password;
	public String	auth_type;
	public String	from_email;
	
	public SmtpData(ServerSettings settings){
		this.host = settings.getSmtpServer();
		this.port = settings.getSmtpPort();
		this.username = settings.getSmtpServerUser();
		this.password = settings.getSmtpServerPassword();
		// The stored id becomes the constant's name; any id other than 1 to 3 reads as none.
		// from_email is not filled here and stays null after construction.
		this.auth_type = AuthType.valueOf(settings.getSmtpAuthType()).toString();
	}
	
	public void updateSettings(ServerSettings settings){
		settings.setSmtpServer(this.host);
		settings.setSmtpPort(this.port);
		settings.setSmtpServerUser(this.username);
		settings.setSmtpServerPassword(this.password);
		// This is the enum's built-in lookup by name: "tls" stores 3, while an unknown name throws
		// IllegalArgumentException and a null name throws NullPointerException.
		settings.setSmtpAuthType(AuthType.valueOf(this.auth_type).getId());
		settings.setServerFromEmail(this.from_email);
	}
	
	public enum AuthType {
		none(0),
		plain(1),
		ssl(2),
		tls(3),
		;
		private int id;
		private AuthType(int id){
			this.id = id;
		}
		public int getId(){
			return id;
		}
		/**
		 * Maps a stored id back to a constant; any id that is not matched, such as 0 or 7, falls
		 * through to none.
		 */
		static AuthType valueOf(int id){
			switch (id){
			case 1: return plain;
			case 2: return ssl;
			case 3: return tls;
			default:
				return none;
			}
		}
	}
}
