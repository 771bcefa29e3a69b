package com.alvavia.lib.rest.v1.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.WebApplicationException;
import org.junit.jupiter.api.Test;

class UsersEndPointTest {

    /** A request whose getSession(false) answers the given session. */
    private static HttpServletRequest request(HttpSession session) {
        return (HttpServletRequest) Proxy.newProxyInstance(UsersEndPointTest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class},
                (proxy, method, args) -> method.getName().equals("getSession") ? session : null);
    }

    private static HttpSession session(Object user) {
        return (HttpSession) Proxy.newProxyInstance(UsersEndPointTest.class.getClassLoader(),
                new Class<?>[] {HttpSession.class},
                (proxy, method, args) -> method.getName().equals("getAttribute") && "user".equals(args[0]) ? user : null);
    }

    @Test
    void refusesARequestWithoutSignedInUser() {
        WebApplicationException noSession = assertThrows(WebApplicationException.class,
                () -> UsersEndPoint.getSessionUser(request(null)));
        assertEquals(401, noSession.getResponse().getStatus());
        assertThrows(WebApplicationException.class, () -> UsersEndPoint.getSessionUser(request(session(null))));
    }
}
