package com.alvavia.lib.rest;

import com.alvavia.ac.model.nodes.User;

import java.util.List;

/**
 * Request body: the ids to act on and the user acting on them.
 */
public class ObjectIdListRequestValidator$ObjectIdListRequest {

    public List<Integer> data;
    public User user;

  }
