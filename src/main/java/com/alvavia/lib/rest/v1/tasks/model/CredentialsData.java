package com.alvavia.lib.rest.v1.tasks.model;

import com.alvavia.lib.rest.DataObject;

/**
 * SSH settings for one device; a field left null keeps the stored value.
 */
public class CredentialsData implements DataObject {
    public int id;
    public String username;
    public String password;
    public Integer port;
    public Boolean trustHostKey;
}
