/*
 * Handles login and logout against the server from AirServerLauncher. A login without an HTTP
 * session checks EULA acceptance, authenticates through the backend, looks up the user node,
 * records the login time and optional client display info, then creates a session holding the
 * user, a fresh CSRF token and the client's verify flag, and returns the user data as JSON. A
 * login with an existing session skips these checks and returns the session user's data without a
 * token. Logout saves the session user and invalidates the session.
 */
package com.alvavia.lib.rest.v1.login;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.ui.panels.UIUtils;
import com.alvavia.lib.rest.DataObject;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.RequestValidationError;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.v1.eula.EULAEndPoint;
import com.alvavia.lib.rest.v1.login.model.LoginData;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;
import com.alvavia.lib.rest.v1.users.model.UserData;
import com.alvavia.lib.rest.v1.users.model.UserDataJsonSerializer;
import com.alvavia.lib.tree.Node;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.net.HttpURLConnection;
import java.util.UUID;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import unnamed.AirControlServer;
import unnamed.Loggers;
import unnamed.ReportEntry;
import unnamed.TimeUtil;

@Path("/")
@Produces("application/json")
@Singleton
public class LoginEndPoint
{
    private static final String EULA_NOT_ACCEPTED_ERROR_KEY = "eula_not_accepted";

    public static final String LOGIN_PATH = "login";
    public static final String LOGOUT_PATH = "logout";
    /**
     * Session attribute keys under which login stores the generated CSRF token and the client's
     * verifyCsrfToken flag; the user itself goes under "user".
     */
    public static final String SESSION_CSRF_TOKEN = "csrfToken";
    public static final String SESSION_VERIFY_CSRF_TOKEN = "verifyCsrfToken";

    private Gson gson;
    private AirControlServer ac2Server;

    public LoginEndPoint()
    {
        GsonBuilder builder = new GsonBuilder();
        // LoginData is written through UserDataJsonSerializer rather than through Gson's field
        // reflection.
        builder.registerTypeAdapter(LoginData.class, new UserDataJsonSerializer());
        gson = builder.create();

        ac2Server = AirServerLauncher.getServer();
    }

    @Operation(summary = "Logs into airControl instance", tags = "authorization", responses =
            {
                    @ApiResponse(responseCode = "200", description = "User logged in successfully", content = @Content(schema = @Schema(implementation = UserData.class))),
                    @ApiResponse(responseCode = "401", description = "User not authenticated", content = @Content(schema = @Schema(implementation = RequestValidationError.class)))
            })
    @POST
    @Consumes("application/json")
    @Path(LOGIN_PATH)
    public Response login(@Parameter(required = true, description = "A JSON object containing the login and password.") AuthInfo info,
                          @Context HttpServletRequest request)
    {
        // Credentials are checked only when no session exists yet; getSession(false) does not
        // create one.
        if (request.getSession(false) == null)
        {
            try
            {
                // The EULA is checked before the credentials, so while it is unaccepted every
                // attempt, valid or not, gets eula_not_accepted with 401.
                if (!isEulaAccepted(info))
                {
                    return ErrorHandler.createErrorResponse("EULA must be accepted to use this application.",
                            LoginEndPoint.EULA_NOT_ACCEPTED_ERROR_KEY,
                            HttpURLConnection.HTTP_UNAUTHORIZED);
                }
                // A result of 0 from compareVersion with the username and password is treated as
                // failed authentication.
                if (ac2Server.getBackend().compareVersion(info.username, info.password) == 0)
                {
                    return ErrorHandler.createErrorResponse("Invalid authentication credentials.",
                            "not_authenticated",
                            HttpURLConnection.HTTP_UNAUTHORIZED);
                }

                User user = UsersEndPoint.getUserByName(info.username, ac2Server);

                if (user == null)
                {

                    // Credentials passed but no user node has that name, so this is reported as a
                    // 500 rather than a credential failure.
                    return ErrorHandler.createErrorResponse("User '" + info.username + "' object not found",
                            "internal_server_error",
                            HttpURLConnection.HTTP_INTERNAL_ERROR);
                }

                user.setLoggedInOn(TimeUtil.nowSeconds());
                ac2Server.collapseNode((Node) user);

                // A successful login whose request accepted the EULA stores acceptance
                // server-wide, so later logins pass isEulaAccepted without sending the flag.
                if (!ac2Server.getServerSettings().isEulaAccepted())
                {
                    EULAEndPoint.acceptEULA(true, ac2Server);
                }
                try
                {
                    String userAgent = request.getHeader("User-Agent");
                    String screenWidth = request.getHeader("Client-ScreenWidth");
                    String screenHeight = request.getHeader("Client-ScreenHeight");
                    String pixelRatio = request.getHeader("Client-PixelRatio");
                    // Client info is recorded only when all four headers are present, e.g. width
                    // 1920, height 1080 and ratio 1.5 give lower bound 1920, upper bound 1080 and
                    // ratio 1.5; a non-numeric value throws here, is logged and does not stop the
                    // login.
                    if (userAgent != null && screenWidth != null && screenHeight != null && pixelRatio != null)
                    {
                        ReportEntry entry = new ReportEntry();
                        entry.first = TimeUtil.nowSeconds();
                        entry.setName(userAgent);
                        entry.setLowerBound(Integer.valueOf(screenWidth));
                        entry.setUpperBound(Integer.valueOf(screenHeight));
                        entry.setRatio(Float.valueOf(pixelRatio));
                        ac2Server.cacheEntry(entry);
                    }
                }
                catch (Exception e)
                {
                    Loggers.serverLog.error("Failed logging web client info", e);
                }
                // The weak-password flag is computed from the plain password before the session
                // exists and is only reported back in LoginData.
                boolean hasWeakPassword = !UIUtils.isPasswordValid(user.getName(), info.password);
                HttpSession session = request.getSession(true);
                session.setAttribute("user", user);
                // Each login issues a new random UUID token, returned in LoginData, and keeps the
                // client's verifyCsrfToken choice beside it.
                String csrfToken = UUID.randomUUID().toString();
                session.setAttribute(SESSION_CSRF_TOKEN, csrfToken);
                session.setAttribute(SESSION_VERIFY_CSRF_TOKEN, info.verifyCsrfToken);
                LoginData data = new LoginData(user, ac2Server, csrfToken);
                data.setHasWeakPassword(hasWeakPassword);
                // The first successful login also marks the initial wizard as completed in the
                // server settings.
                if (!ac2Server.getServerSettings().isInitialWizardCompleted())
                {
                    ServerSettings serverSettings = ac2Server.getServerSettings();
                    serverSettings.setInitialWizardCompleted(true);
                    ac2Server.applySettings(serverSettings);
                }

                return RestAPIHelper.createOkResponse(gson.toJson(data), HttpURLConnection.HTTP_OK);
            }
            catch (Exception e)
            {
                // Any exception in the steps above, even after authentication passed, gives the
                // same 401 not_authenticated reply.
                return ErrorHandler.createErrorResponse("Invalid authentication credentials.",
                        "not_authenticated",
                        HttpURLConnection.HTTP_UNAUTHORIZED);
            }
        }
        // With an existing session there is no credential or EULA check; the reply describes the
        // session user and carries a null CSRF token.
        User user = UsersEndPoint.getSessionUser(request);
        return RestAPIHelper.createOkResponse(gson.toJson(new LoginData(user, ac2Server, null)), HttpURLConnection.HTTP_OK);
    }

    @Operation(summary = "Logs out current user", tags = "authorization", responses =
            {
                    @ApiResponse(responseCode = "200", description = "User logged out successfully")
            })
    @POST
    @Path(LOGOUT_PATH)
    public Response logout(@Context HttpServletRequest request)
    {
        HttpSession session = request.getSession(false);

        if (session != null)
        {
            User user = UsersEndPoint.getSessionUser(request);
            // The session user is saved before the session is invalidated; without a session the
            // call still returns OK.
            ac2Server.saveUser(user);
            session.invalidate();
        }

        return RestAPIHelper.createOkResponse();
    }

    private boolean isEulaAccepted(AuthInfo info)
    {
        // Either the server setting or a true flag in the request is enough; a null eulaAccepted
        // counts as not accepted.
        return ac2Server.getServerSettings().isEulaAccepted() ||
                (info.eulaAccepted != null && info.eulaAccepted);
    }

    public static class AuthInfo implements DataObject
    {
        public String username;
        public String password;
        public Boolean eulaAccepted;
        /**
         * The initializer makes false the default for this flag.
         */
        public Boolean verifyCsrfToken = false;
    }
}
