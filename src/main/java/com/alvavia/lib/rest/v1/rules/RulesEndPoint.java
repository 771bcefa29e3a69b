/*
 * REST endpoints under /rules that list, create, update, copy and delete rules held as children of
 * the server's rules group. Every handler except the configuration route first resolves the
 * session user and checks a permission: MANAGE_USERS for listing and MANAGE_SERVER for every
 * change. Create and update pass the body through RuleDataValidator and answer 400 with its
 * collected details before any rule is touched. On success, RuleData.updateRule writes the fields
 * into the Rule, and the server is then called through expandNode or collapseNode. All JSON output
 * goes through one GsonSerializer that writes only @Expose fields.
 */
package com.alvavia.lib.rest.v1.rules;

import com.google.gson.GsonBuilder;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.RequestValidationError;
import com.alvavia.lib.rest.RequestValidator.Status;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.json.GsonSerializer;
import com.alvavia.lib.rest.v1.permissions.RolesEndPoint;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.rules.model.RuleData;
import com.alvavia.lib.rest.v1.rules.model.config.RulesConfigurationData;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.enums.ParameterIn;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.List;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import unnamed.AirControlServer;
import unnamed.BinaryCodec;
import unnamed.StreamUtils;

@Singleton
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@Path("/rules")
public class RulesEndPoint {

	public static final String DEVICE_CRASHED_RULE_NAME = "Unexpected reboot detected";
	public static final String DEVICE_CRASHED_RULE_DESCRIPTION = "Unexpected device reboot was detected. Please connect to device and send Crash Report to " +
					"Example Corp.";

	private GsonSerializer gson;

	private AirControlServer ac2Server = AirServerLauncher.getServer();
	private RuleDataValidator validator;

	public RulesEndPoint() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		gson = new GsonSerializer(gsonBuilder);

		// The validator receives the same serializer instance, so both work from the same Gson
		// settings.
		validator = new RuleDataValidator(gson, ac2Server);
	}

	@Operation(
					summary = "Returns rules related configuration information.",
					tags = "rules",
					responses = {
									@ApiResponse(
													responseCode = "200",
													description = "Successful operation.",
													content = @Content(
																	schema = @Schema(implementation = RulesConfigurationData.class)
													)
									),
									@ApiResponse(
													responseCode = "401",
													description = "User not authenticated.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									)
					}
	)
	@GET
	@Path("config")
	public Response getRulesConfigurationData() {
		
		// Built for each request: the task templates change while the server runs.
		return RestAPIHelper.createOkResponse(gson.toJson(new RulesConfigurationData()));
	}

	@Operation(
					summary = "Returns list of rules.",
					tags = "rules",
					responses = {
									@ApiResponse(
													responseCode = "200",
													description = "Successful operation.",
													content = @Content(
																	array = @ArraySchema(schema = @Schema(implementation = Rule.class))
													)
									),
									@ApiResponse(
													responseCode = "401",
													description = "User not authenticated.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									),
									@ApiResponse(
													responseCode = "403",
													description = "User not authorized to get rules.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									)
					}
	)
	@GET
	public Response getRules(@Context HttpServletRequest httpRequest) {

		final User user = UsersEndPoint.getSessionUser(httpRequest);
		// Listing requires MANAGE_USERS, whereas the delete, copy, create and update routes below
		// each require MANAGE_SERVER.
		RolesEndPoint.checkPermission(user, Permissions.MANAGE_USERS);

		// The raw child list of the rules group is serialized as it stands, with each element
		// written by its runtime class and limited to its @Expose fields.
		List childrenList = ac2Server.getRulesGroup().getChildren();

		return RestAPIHelper.createOkResponse(gson.toJson(childrenList));
	}

	@Operation(
					summary = "Deletes specified rule.",
					tags = "rules",
					responses = {
									@ApiResponse(
													responseCode = "204",
													description = "Successful operation."
									),
									@ApiResponse(
													responseCode = "401",
													description = "User not authenticated.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									),
									@ApiResponse(
													responseCode = "403",
													description = "User not authorized to delete the rule.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									),
									@ApiResponse(
													responseCode = "404",
													description = "Rule not found.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									)
					}
	)
	@DELETE
	@Path("{ruleId}")
	public Response deleteRules(@Parameter(required = true, in = ParameterIn.PATH) @PathParam("ruleId") Integer ruleId, @Context HttpServletRequest httpRequest) {

		final User user = UsersEndPoint.getSessionUser(httpRequest);
		// The permission check comes before the lookup, so the rule id is resolved only after
		// checkPermission returns.
		RolesEndPoint.checkPermission(user, Permissions.MANAGE_SERVER);

		// findInstanceOf resolves the path id to a Rule on this server, and that same instance is
		// then passed to deleteNode.
		Rule existingRule = RestAPIHelper.findInstanceOf(ruleId, ac2Server, Rule.class);

		ac2Server.deleteNode(existingRule);
		// The success response carries no body written by this method.
		return RestAPIHelper.createOkResponse();
	}

	@Operation(
					summary = "Creates specified rule's copy.",
					tags = "rules",
					responses = {
									@ApiResponse(
													responseCode = "200",
													description = "Successful operation.",
													content = @Content(
																	schema = @Schema(implementation = Rule.class)
													)
									),
									@ApiResponse(
													responseCode = "401",
													description = "User not authenticated.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									),
									@ApiResponse(
													responseCode = "403",
													description = "User not authorized to create copy of the rule.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									),
									@ApiResponse(
													responseCode = "404",
													description = "Rule not found.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									)
					}
	)
	@POST
	@Path("{ruleId}/copy")
	public Response copyRule(@Parameter(required = true, in = ParameterIn.PATH) @PathParam("ruleId") Integer ruleId, @Context HttpServletRequest httpRequest) {

		// Same order as the other write routes: session user, then the MANAGE_SERVER check, then
		// lookup of the source rule by id.
		final User user = UsersEndPoint.getSessionUser(httpRequest);
		RolesEndPoint.checkPermission(user, Permissions.MANAGE_SERVER);

		Rule existingRule = RestAPIHelper.findInstanceOf(ruleId, ac2Server, Rule.class);

		// BinaryCodec.deepCopy supplies the copy. The next two lines make it a distinct rule
		// before the server sees it.
		Rule notificationRuleCopy = BinaryCodec.deepCopy(existingRule);
		// Setting the id to 0 keeps the copy from carrying the source rule's id into expandNode.
		notificationRuleCopy.setId(0);
		// The name is made unique against the rules group's current children. For example, a copy
		// of "Disk full" gets a name that none of the existing rules already uses.
		notificationRuleCopy.setName(StreamUtils.uniqueCopyName(existingRule.getNodeName(), ac2Server.getRulesGroup().getChildren()));

		// expandNode receives the copy only after its id and name are set.
		ac2Server.expandNode(notificationRuleCopy);

		// The copy is serialized after expandNode has run, so any changes that call makes to the
		// object appear in the response.
		return RestAPIHelper.createOkResponse(gson.toJson(notificationRuleCopy));
	}

	@Operation(
					summary = "Creates new rule.",
					tags = "rules",
					responses = {
									@ApiResponse(
													responseCode = "200",
													description = "Successful operation.",
													content = @Content(
																	schema = @Schema(implementation = Rule.class)
													)
									),
									@ApiResponse(
													responseCode = "400",
													description = "Invalid request.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									),
									@ApiResponse(
													responseCode = "401",
													description = "User not authenticated.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									),
									@ApiResponse(
													responseCode = "403",
													description = "User not authorized to create new rule.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									)
					}
	)
	@POST
	public Response addRule(@Parameter(required = true, schema = @Schema(implementation = Rule.class)) RuleData newRuleData, @Context HttpServletRequest httpRequest) {

		final User user = UsersEndPoint.getSessionUser(httpRequest);
		RolesEndPoint.checkPermission(user, Permissions.MANAGE_SERVER);

		// Validation runs only after the permission check returns, and it checks the alert type
		// and expression the body carries.
		Status validationStatus = validator.validate(newRuleData);

		if (!validationStatus.isValid()) {
			// A failed validation answers 400 with the validator's collected details, and no Rule
			// is created.
			return ErrorHandler.createErrorResponse(validationStatus.getError(), Response.Status.BAD_REQUEST.getStatusCode());
		}

		Rule notificationRule = new Rule();
		// The parent is set before updateRule copies the request fields, so the rule already sits
		// under the rules group when expandNode runs.
		notificationRule.setParent(ac2Server.getRulesGroup());

		newRuleData.updateRule(notificationRule);

		// The object passed to expandNode is the same instance serialized into the response below.
		ac2Server.expandNode(notificationRule);

		return RestAPIHelper.createOkResponse(gson.toJson(notificationRule));
	}

	@Operation(
					summary = "Updates specified rule.",
					tags = "rules",
					responses = {
									@ApiResponse(
													responseCode = "200",
													description = "Successful operation.",
													content = @Content(
																	schema = @Schema(implementation = Rule.class)
													)
									),
									@ApiResponse(
													responseCode = "400",
													description = "Invalid request.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									),
									@ApiResponse(
													responseCode = "401",
													description = "User not authenticated.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									),
									@ApiResponse(
													responseCode = "403",
													description = "User not authorized to update the rule.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									),
									@ApiResponse(
													responseCode = "404",
													description = "Rule not found.",
													content = @Content(
																	schema = @Schema(implementation = RequestValidationError.class)
													)
									)
					}
	)
	@PATCH
	@Path("{ruleId}")
	public Response updateRule(@Parameter(required = true, in = ParameterIn.PATH) @PathParam("ruleId") Integer ruleId, @Parameter(required = true, schema = @Schema(implementation = Rule.class)) RuleData updatedRuleData, @Context HttpServletRequest httpRequest) {

		final User user = UsersEndPoint.getSessionUser(httpRequest);
		RolesEndPoint.checkPermission(user, Permissions.MANAGE_SERVER);

		// The lookup happens before validation, and the validated data is applied to this same
		// instance.
		Rule existingRule = RestAPIHelper.findInstanceOf(ruleId, ac2Server, Rule.class);

		Status validationStatus = validator.validate(updatedRuleData);

		if (!validationStatus.isValid()) {
			// On failure the existing rule is left unchanged, because updateRule has not run yet.
			return ErrorHandler.createErrorResponse(validationStatus.getError(), Response.Status.BAD_REQUEST.getStatusCode());
		}

		// Changes are written into the live rule found above, not into a copy.
		updatedRuleData.updateRule(existingRule);

		// collapseNode runs after the new values are in place, on the same instance that is then
		// returned.
		ac2Server.collapseNode(existingRule);

		return RestAPIHelper.createOkResponse(gson.toJson(existingRule));
	}
}
