/*
 * Serves the metric-set REST routes: list, create, update, delete and metadata. The serializer,
 * metadata and validator are built once per endpoint instance and shared across requests. The
 * validator checks bodies against the same metadata the meta route returns. Writing routes check
 * the server-management permission first, then resolve or validate, then change FieldSet nodes and
 * finish with addChild, updateNode or removeNode. Create and update turn each field into a
 * FieldSetField carrying the tagged field's id from FieldLookup.
 */
package com.alvavia.lib.rest.v1.metricsets;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.RequestValidationError;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.json.JacksonSerializer;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.metricsets.model.Field;
import com.alvavia.lib.rest.v1.metricsets.model.FieldSetData;
import com.alvavia.lib.rest.v1.metricsets.model.FieldSetList;
import com.alvavia.lib.rest.v1.metricsets.model.MetricSetMetaData;
import com.alvavia.lib.rest.v1.permissions.RolesEndPoint;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.enums.ParameterIn;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.List;
import java.util.stream.Collectors;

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
import unnamed.FieldLookup;

@Singleton
@Produces(MediaType.APPLICATION_JSON)
@Path("/metric-sets")
public class MetricSetsEndPoint {

    /**
     * Resolved once when the singleton is created and shared by every request.
     */
    private AirControlServer acServer = AirServerLauncher.getServer();
    private JsonSerializer jacksonSerializer = new JacksonSerializer();
    private MetricSetMetaData metricSetMetaData = new MetricSetMetaData();
    /**
     * Built from the same metadata instance the meta route serializes, so what is advertised
     * matches what is accepted; fields initialize in declaration order, so the server and
     * serializer exist before this line runs.
     */
    private MetricSetsDataValidator dataValidator = new MetricSetsDataValidator(jacksonSerializer, acServer, metricSetMetaData);

    @Operation(
            summary = "Returns all available metric sets.",
            tags = {"metrics"},
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.", content = @Content(schema = @Schema(implementation = FieldSetList.class))),
                    @ApiResponse(responseCode = "401", description = "User not authenticated.", content = @Content(schema = @Schema(implementation = RequestValidationError.class)))
            }
    )
    @GET
    public Response getMetricSets(@Context HttpServletRequest req) {
        // Count is the size of the full server list, and every set is returned wrapped as
        // FieldSetData, with no paging.
        List<FieldSet> metricSets = acServer.getFieldSets();
        FieldSetList result = new FieldSetList();
        result.count = metricSets.size();
        result.results.addAll(metricSets.stream().map(FieldSetData::new).collect(Collectors.toList()));
        return RestAPIHelper.createOkResponse(jacksonSerializer.toJson(result));
    }

    @Operation(
            summary = "Creates new metric set. " +
                    "To create new metric set at least one field must be specified. " +
                    "Field is identified by 'fieldKind' and 'iface' properties combination. 'iface' property can be null. " +
                    "For available values check '/metric-sets/meta' end point",
            tags = {"metrics"},
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.", content = @Content(schema = @Schema(implementation = FieldSetData.class))),
                    @ApiResponse(responseCode = "400", description = "Invalid request.", content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "401", description = "User not authenticated.", content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "403", description = "User not authorized to execute this action.", content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
            }
    )
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public Response addMetricSet(@Parameter(description = "New metric set object.", required = true) FieldSetData newFieldSet, @Context HttpServletRequest req) {
        // The session user is resolved from the request and must hold MANAGE_SERVER before the
        // body is looked at.
        RolesEndPoint.checkPermission(UsersEndPoint.getSessionUser(req), Permissions.MANAGE_SERVER);
        // An invalid body returns 400 before any node is created or changed.
        RequestValidator.Status status = dataValidator.validate(newFieldSet);
        if (!status.isValid())
            return ErrorHandler.createErrorResponse(status.getError(), 400);

        FieldSet fieldSet = new FieldSet(newFieldSet.name);
        // The new set, holding only the request name so far, gets the server's field-sets group as
        // parent before its fields are added.
        fieldSet.setParent(acServer.getFieldSetsGroup());
        for (Field field : newFieldSet.fields) {
            // A missing color is stored as id 0. As in update, the entry takes the tagged field's id.
            FieldSet.FieldSetField fsf = new FieldSet.FieldSetField(field.fieldKind, field.iface, field.color == null ? 0 : field.color.colorId, field.name);
            // Relies on the validator having confirmed that this kind and interface pair resolves,
            // so findTagged is not null here.
            fsf.fieldId = FieldLookup.findTagged(field.fieldKind, field.iface).id;
            fieldSet.addField(fsf);
        }
        // The fields are complete before addChild, so the node reaches the server with its full
        // list; the response serializes that same node.
        acServer.addChild(fieldSet, -1);

        return RestAPIHelper.createOkResponse(jacksonSerializer.toJson(new FieldSetData(fieldSet)));
    }

    @Operation(
            summary = "Deletes specified metric set.",
            tags = {"metrics"},
            responses = {
                    @ApiResponse(responseCode = "204", description = "Successful operation."),
                    @ApiResponse(responseCode = "401", description = "User not authenticated.", content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "403", description = "User not authorized to execute this action.", content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "404", description = "Metric set not found.", content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
            }
    )
    @DELETE
    @Path("{metricSetId}")
    public Response deleteMetricSet(@Parameter(description = "", in = ParameterIn.PATH, required = true) @PathParam("metricSetId") int metricSetId, @Context HttpServletRequest req) {
        RolesEndPoint.checkPermission(UsersEndPoint.getSessionUser(req), Permissions.MANAGE_SERVER);
        // findInstanceOf turns the path id into a FieldSet; its handling of an unknown id decides
        // the not-found response.
        FieldSet fieldSet = RestAPIHelper.findInstanceOf(metricSetId, acServer, FieldSet.class);
        // The resolved node, not the raw id, is handed to removeNode.
        acServer.removeNode(fieldSet);
        return RestAPIHelper.createOkResponse();
    }

    @Operation(
            summary = "Updates specified metric set.",
            tags = {"metrics"},
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.", content = @Content(schema = @Schema(implementation = FieldSetData.class))),
                    @ApiResponse(responseCode = "400", description = "Invalid request.", content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "401", description = "User not authenticated.", content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "403", description = "User not authorized to execute this action.", content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
                    @ApiResponse(responseCode = "404", description = "Metric set not found.", content = @Content(schema = @Schema(implementation = RequestValidationError.class))),
            }
    )
    @PATCH
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("{metricSetId}")
    public Response updateMetricSet(@Parameter(description = "", in = ParameterIn.PATH, required = true) @PathParam("metricSetId") Integer metricSetId,
                                    @Parameter(description = "Metric set object properties that needs to be updated.", required = true) FieldSetData updateObj,
                                    @Context HttpServletRequest req) {
        RolesEndPoint.checkPermission(UsersEndPoint.getSessionUser(req), Permissions.MANAGE_SERVER);
        // The set is resolved before the body is validated, so an unknown id fails before any body
        // checks.
        FieldSet fieldSet = RestAPIHelper.findInstanceOf(metricSetId, acServer, FieldSet.class);

        // validate
        RequestValidator.Status status = dataValidator.validate(updateObj);
        // Same validator as create, so each field sent in a PATCH must pass the same checks; a
        // failure returns 400 before anything changes.
        if (!status.isValid())
            return ErrorHandler.createErrorResponse(status.getError(), 400);

        // apply changes
        if (updateObj.name != null)
            fieldSet.setName(updateObj.name);
        // A null name keeps the current one. A null or empty fields list keeps the existing
        // fields; any other list replaces them all, so a set with three fields patched with one
        // ends with one.
        if (updateObj.fields != null && updateObj.fields.size() > 0) {
            fieldSet.getFields().clear();
            for (Field field : updateObj.fields) {
                // Looked up again here because validation only checks that the pair exists and
                // keeps no result.
                TaggedField f = FieldLookup.findTagged(field.fieldKind, field.iface);
                // Unresolved pairs are skipped rather than failing the request; after validation
                // they should not occur, but the guard keeps a lookup miss from throwing.
                if (f == null)
                    continue;
                FieldSet.FieldSetField fsf = new FieldSet.FieldSetField(field.fieldKind, field.iface, field.color == null ? 0 : field.color.colorId, field.name);
                fsf.fieldId = f.id;
                fieldSet.addField(fsf);
            }
        }
        // updateNode runs even when neither name nor fields changed, and the response is built
        // from the updated node.
        acServer.updateNode(fieldSet);
        return RestAPIHelper.createOkResponse(jacksonSerializer.toJson(new FieldSetData(fieldSet)));
    }

    @Operation(
            summary = "Returns metric set 'construction blocks' like available fields, colors, interfaces.",
            tags = {"metrics"},
            responses = {
                    @ApiResponse(responseCode = "200", description = "Successful operation.", content = @Content(schema = @Schema(implementation = MetricSetMetaData.class))),
                    @ApiResponse(responseCode = "401", description = "User not authenticated.", content = @Content(schema = @Schema(implementation = RequestValidationError.class)))
            }
    )
    @GET
    @Path("meta")
    public Response getMetricSetsMetaData() {
        // The metadata is built once with the endpoint, so each call serializes the same instance.
        return RestAPIHelper.createOkResponse(jacksonSerializer.toJson(metricSetMetaData));
    }
}
