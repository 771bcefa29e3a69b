package com.alvavia.lib.rest.v1.users;

import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.rest.ErrorHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.WebApplicationException;

import unnamed.AirControlServer;

/**
 * User lookups shared by the endpoints: the user signed in on the request's session, and a user
 * by login name.
 */
public class UsersEndPoint {

    /**
     * The user that LoginEndPoint put on the session. A request without one gets a 401.
     */
    public static User getSessionUser(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        Object user = session != null ? session.getAttribute("user") : null;
        if (!(user instanceof User)) {
            throw new WebApplicationException(ErrorHandler.createErrorResponse("Access denied.",
                    ErrorHandler.NOT_AUTHENTICATED_ERROR_KEY, 401));
        }
        return (User) user;
    }

    /**
     * Null when no user has this login.
     */
    public static User getUserByName(String userName, AirControlServer server) {
        return server.findUserByName(userName);
    }
}
