/*
 * A JAX-RS resource under /configuration that manages device configuration backups. It can
 * download one backup's content, list backup details by backup id or by device id, delete backups
 * that are not a device's current one, and build an aggregated, editable model for a set of
 * devices. Edited models sent back by clients go through initAgrModel, which resolves the devices,
 * checks CONTROL permission, refreshes backups, loads each device's settings into a DeviceConfig
 * and copies the submitted values onto it. The validate and build endpoints then run
 * ConfigurationModelValidator over that merged result, and build also returns sorted original and
 * changed config text for each device. Failures are either returned as error responses or thrown
 * as WebApplicationException carrying one.
 */
package com.alvavia.lib.rest.v1.configuration;

import com.google.gson.GsonBuilder;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.configurator.AggregateProperties;
import com.alvavia.ac.configurator.AgrProperty;
import com.alvavia.ac.configurator.ConfiguredDevice;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.RequestValidationError;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.configurator.FailedLoadingConfigurationException;
import com.alvavia.lib.rest.json.GsonSerializer;
import com.alvavia.lib.rest.v1.configuration.model.BuiltConfigurationData;
import com.alvavia.lib.rest.v1.configuration.model.ConfigurationBackupData;
import com.alvavia.lib.rest.v1.permissions.RolesEndPoint;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.tasks.model.NewTaskData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.ArgumentsDataDeserializer;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.enums.ParameterIn;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import unnamed.ActionLogger;
import unnamed.AbstractServerState;
import unnamed.AirControlServer;
import unnamed.ByteUtil;
import unnamed.ConfigurationBackupManager;
import unnamed.DeviceConfig;
import unnamed.DeviceConfiguration;
import unnamed.GsonFactory;
import unnamed.LineReader;
import unnamed.Loggers;
import unnamed.MiscUtils;
import unnamed.ServerController;
import unnamed.StreamUtils;
import unnamed.WirelessSettings;

/**
 * REST API (v1) end point to manage configurations.
 */
@Path("/configuration")
@Consumes(MediaType.APPLICATION_JSON)
@Singleton
public class ConfigurationEndPoint {

    public static final String CONFIG_NOT_FOUND_ERROR_KEY = "config_not_found";
    public static final String CONFIG_NOT_FOUND_MESSAGE = "Configuration with id {0} not found.";
    
    private final GsonSerializer gson;
    private AirControlServer acServer = AirServerLauncher.getServer();
    private ConfigurationModelValidator modelValidator;
    
    /**
     * MessageFormat turns the doubled single quotes into literal quotes around the id, and {0} is
     * filled with the device's config backup id.
     */
    private static final String FAILED_LOADING_CONFIGURATION_BACKUP_ERROR_MESSAGE = "Failed loading configuration backup with id ''{0}''.";
    private static final String FAILED_LOADING_CONFIGURATION_BACKUP_ERROR_KEY = "failed_loading_configuration_backup";

    public ConfigurationEndPoint() {
        // The builder gets ArgumentsDataDeserializer for NewTaskData and ignores fields without
        // @Expose, so only exposed fields are read or written. The validator is built with this
        // same serializer and server.
        final GsonBuilder gsonBuilder = GsonFactory.createGsonBuilder();
        gsonBuilder.registerTypeAdapter(NewTaskData.class, new ArgumentsDataDeserializer());
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gson = new GsonSerializer(gsonBuilder);
        modelValidator = new ConfigurationModelValidator(gson, acServer);
    }

    @Operation(summary = "Returns specified configuration content.", 
    tags = { "configuration" }, 
    responses = { 
        @ApiResponse(responseCode = "200", description = "Successful operation.", 
        content = @Content(mediaType = "application/*")), 
        @ApiResponse(responseCode = "401", description = "User not authenticated.", 
        content = @Content(schema = @Schema(implementation = RequestValidationError.class))), 
        @ApiResponse(responseCode = "403", description = "User not authorized to retrieve configuration.", 
        content = @Content(schema = @Schema(implementation = RequestValidationError.class))), 
        @ApiResponse(responseCode = "404", description = "Device/configuration not found.", 
        content = @Content(schema = @Schema(implementation = RequestValidationError.class))) })
    @Produces(MediaType.APPLICATION_JSON)
    @GET
    @Path("{configurationId}/content")
    public Response getConfigurationData(
            @Parameter(required = true, in = ParameterIn.PATH) @PathParam(value = "configurationId") final Integer id,
            @Context HttpServletRequest request) 
    {
        // The backup and its device are looked up before the session user is examined, so an
        // unknown backup id gives a 404 response from findConfigurationBackup.
        ConfigurationBackup backup = findConfigurationBackup(id, acServer);
        Device device = RestAPIHelper.findInstanceOf(backup.devId, acServer, Device.class);

        User user = UsersEndPoint.getSessionUser(request);
        // Reading content needs only MONITOR permission, and it is checked against the device that
        // owns the backup rather than against the backup itself.
        RolesEndPoint.checkPermission(device.id, Permissions.MONITOR, user);

        return getConfigurationContent(backup, device);
    }
    
    @Operation(summary = "Returns list of configuration details.", 
    tags = { "configuration" }, 
    responses = { 
        @ApiResponse(responseCode = "200", description = "Successful operation.", 
        content = @Content(array = @ArraySchema(schema = @Schema(implementation = ConfigurationBackupData.class)))), 
        @ApiResponse(responseCode = "400", description = "Invalid request.", 
        content = @Content(schema = @Schema(implementation = RequestValidationError.class))), 
        @ApiResponse(responseCode = "401", description = "User not authenticated.", 
        content = @Content(schema = @Schema(implementation = RequestValidationError.class))), 
        @ApiResponse(responseCode = "403", description = "User not authorized to retrieve configurations.", 
        content = @Content(schema = @Schema(implementation = RequestValidationError.class))) })
    @Produces(MediaType.APPLICATION_JSON)
    @POST
    @Path("info")
    public Response getConfigurationBackupList(
        @Parameter(required = true, description = "List of configuration ids.") final List<Integer> configIds,
        @Context HttpServletRequest request) {

        User user = UsersEndPoint.getSessionUser(request);
        // The permission check is global, for MANAGE_DEVICES, not per device, so any user holding
        // it may list any backup ids.
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);
        ActionLogger logger = new ActionLogger(Loggers.eventsLog, "Get Configs", user.getNodeName());
        // logStart is paired with logEnd in the finally block, so the end of the action is logged
        // even when serialization or the lookup throws.
        logger.logStart();
        try {
            // The backend is cast to ServerController to reach getBackupsById; a backend of
            // another type would raise ClassCastException here. Only the map's values are used.
            Collection<ConfigurationBackup> backups = ((ServerController)acServer.getBackend()).getBackupsById(configIds).values();
            Collection<ConfigurationBackupData> dataList = new ArrayList<>();
            for (ConfigurationBackup backup : backups) {
                // Each entry is paired with the id of its device's current backup (0 when the
                // device no longer exists), so clients can see which backup is active.
                dataList.add(new ConfigurationBackupData(backup, getDeviceCfgId(backup)));
            }
            return RestAPIHelper.createOkResponse(gson.toJson(dataList));
        } finally {
            logger.logEnd();
        }
    }
    
    /**
     * Returns true when the backup's device no longer exists; otherwise returns true only if the
     * backup is not the device's current one. Example: for a device whose current backup is 7,
     * backups 7 and 5 give false and true.
     */
    private boolean canRemove(ConfigurationBackup backup) {
        Device origDevice = acServer.getDeviceById(backup.devId);
        if (origDevice == null) {
            return true;
        }
        return backup.id != origDevice.getConfigBackupId();
    }
    
    /**
     * Returns the current backup id of the backup's device, or 0 when that device is not found.
     */
    private int getDeviceCfgId(ConfigurationBackup backup) {
        Device origDevice = acServer.getDeviceById(backup.devId);
        if (origDevice == null)
            return 0;
        return origDevice.getConfigBackupId();
    }


    @Operation(summary = "Returns list of configuration details for specified devices.",
    tags = { "configuration" },
    responses = { 
        @ApiResponse(responseCode = "200", description = "Successful operation.", 
        content = @Content(array = @ArraySchema(schema = @Schema(implementation = ConfigurationBackupData.class)))), 
        @ApiResponse(responseCode = "400", description = "Invalid request.", 
        content = @Content(schema = @Schema(implementation = RequestValidationError.class))), 
        @ApiResponse(responseCode = "401", description = "User not authenticated.", 
        content = @Content(schema = @Schema(implementation = RequestValidationError.class))), 
        @ApiResponse(responseCode = "403", description = "User not authorized to retrieve configurations.", 
        content = @Content(schema = @Schema(implementation = RequestValidationError.class))) })
    @Produces(MediaType.APPLICATION_JSON)
    @POST
    @Path("info/devices")
    public Response getDevicesConfigurationBackupList(
        @Parameter(required = true, description = "List of device ids.") final List<Integer> devIds,
        @Context HttpServletRequest request)
    {
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);
        ActionLogger logger = new ActionLogger(Loggers.eventsLog, "Get Device Configs", user.getNodeName());
        logger.logStart();
        try {
            // Backups are gathered per device id here, unlike the id-based listing, which goes
            // through the backend's getBackupsById.
            List<ConfigurationBackup> backups = acServer.getBackups(devIds);
            Collection<ConfigurationBackupData> dataList = new ArrayList<>();
            for (ConfigurationBackup backup : backups)
                dataList.add(new ConfigurationBackupData(backup, getDeviceCfgId(backup)));
            return RestAPIHelper.createOkResponse(gson.toJson(dataList));
        } finally {
            logger.logEnd();
        }
    }
    
    @Operation(summary = "Deletes specified configurations.", 
    tags = { "configuration" }, 
    responses = { 
        @ApiResponse(responseCode = "200", description = "Successful operation. Returns list of deleted configuration ids.",
        content = @Content(array = @ArraySchema(schema = @Schema(implementation = Integer.class)))), 
        @ApiResponse(responseCode = "400", description = "Invalid request.", 
        content = @Content(schema = @Schema(implementation = RequestValidationError.class))), 
        @ApiResponse(responseCode = "401", description = "User not authenticated.", 
        content = @Content(schema = @Schema(implementation = RequestValidationError.class))), 
        @ApiResponse(responseCode = "403", description = "User not authorized to delete configurations.", 
        content = @Content(schema = @Schema(implementation = RequestValidationError.class))) })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Path("delete")
    public Response deleteConfigurationBackupList(
        @Parameter(required = true, description = "List of configuration ids.") final List<Integer> configIds,
        @Context HttpServletRequest request)
    {
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);
        ActionLogger logger = new ActionLogger(Loggers.eventsLog, "Delete Configs", user.getNodeName());
        logger.logStart();
        try {
            Collection<ConfigurationBackup> backups = ((ServerController)acServer.getBackend()).getBackupsById(configIds).values();
            List<Integer> removableIds = new ArrayList<>();
            for (ConfigurationBackup backup : backups) {
                // Current backups of existing devices are filtered out without any error, so the
                // response can hold fewer ids than were requested.
                if (canRemove(backup))
                    removableIds.add(backup.id);
            }
            acServer.deleteBackups(removableIds);

            // Only the ids actually passed to deleteBackups are returned; callers can compare them
            // with their request to learn which ones were kept.
            return RestAPIHelper.createOkResponse(gson.toJson(removableIds));
        } finally {
            logger.logEnd();
        }
    }

    /**
     * Handles POST on the base path. It builds the aggregated configuration for the listed devices
     * after one CONTROL permission check covering the whole id list, and each device is resolved
     * before the backups are refreshed.
     */
    @POST
    public Response getConfiguration(final List<Integer> deviceIdList, @Context HttpServletRequest request) { 
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(deviceIdList, Permissions.CONTROL, user);
        final List<Device> devices = new ArrayList<Device>();
        for (Integer devId : deviceIdList) 
            devices.add(RestAPIHelper.findInstanceOf(devId, acServer, Device.class));

        //---------- make sure the backup is up-to-date
        ConfigurationBackupManager.getInstance(acServer).fetchBackups(devices, true, true);
        
        //---------- transform the configuration into the serialized 'DeviceConfiguration' variant
        List<WirelessSettings> wsList = new ArrayList<WirelessSettings>();
        for (Device device : devices) {
            WirelessSettings wSettings = new WirelessSettings();
            try {
                // Any failure to load a device's settings stops the whole request with a 404
                // response naming that device's config backup id; no partial result is returned.
                wSettings.loadFromDevice(device, acServer, 0);
            } catch (Exception ex) {
                return ErrorHandler.createErrorResponse(
                    MessageFormat.format(FAILED_LOADING_CONFIGURATION_BACKUP_ERROR_MESSAGE, device.getConfigBackupId()),
                    FAILED_LOADING_CONFIGURATION_BACKUP_ERROR_KEY,
                    HttpServletResponse.SC_NOT_FOUND);
            }
            wsList.add(wSettings);
        }
        
        final DeviceConfig devConfig = new DeviceConfig();
        // Merges the per-device settings into shared properties keyed by property key; this map is
        // what gets serialized below.
        devConfig.initialize(wsList, acServer);
        
        final DeviceConfiguration configuration = new DeviceConfiguration();
        
        List<ConfiguredDevice> confDeviceList = new ArrayList<ConfiguredDevice>();
        for (WirelessSettings wss : wsList) {
            // One ConfiguredDevice is built per loaded settings object, in the same order as the
            // requested device ids.
            confDeviceList.add(new ConfiguredDevice(wss));
        }
        configuration.setDevices(confDeviceList);
        
        // remove passwords from the output
        devConfig.getPropertiesByKey().remove("admin:password");
        // Both password keys are removed from the same map that is passed to setProperties next,
        // so they never appear in the serialized properties.
        devConfig.getPropertiesByKey().remove("readonly_user:password");
         
        configuration.setProperties(devConfig.getPropertiesByKey());
        configuration.setAggregateProperties(new AggregateProperties(devConfig));
        
        return RestAPIHelper.createOkResponse(gson.toJson(configuration));
    }

    /**
     * Validates configuration model.
     * If model is valid, it will do no changes, otherwise it will create error response with validation errors.
     * 
     * @param centralModel Data transfer object.
     * @param request Used to determine user session.
     * @return Response with status 200 if model is valid, otherwise it contains error description with status 400: Bad request.   
     */
    @POST
    @Path("validate")
    public Response validateConfiguration(final String centralModel, @Context HttpServletRequest request) {

        User sessionUser = UsersEndPoint.getSessionUser(request);
        // The body is parsed with the @Expose-only Gson, so model fields without that annotation
        // are dropped.
        DeviceConfiguration clientModel = gson.fromJson(centralModel, DeviceConfiguration.class);
        // May throw WebApplicationException, for example a 404 when a device's settings cannot be
        // loaded; that ends the request before validation.
        final DeviceConfig deviceConfig = initAgrModel(clientModel, sessionUser, acServer);
        
        // Validation runs on the merged DeviceConfig after the submitted values have been applied,
        // not on the raw client model.
        RequestValidator.Status status = modelValidator.validate(deviceConfig);
        if (!status.isValid()) {
            return ErrorHandler.createErrorResponse(status.getError(), HttpServletResponse.SC_BAD_REQUEST);
        }
        
        return RestAPIHelper.createOkResponse();
    }

    /**
     * Builds configuration based on validated user input model (centralModel).
     * Method returns list of configurations which will be applied on target device.
     * For each target device returns its id, original config and config after changes.
     * 
     * @param centralModel Data transfer object.
     * @param request Used to determine user session.
     * @return Response with status 200 and requested configuration, otherwise it contains error description with status 400: Bad request.
     */
    @POST
    @Path("build")
    public Response buildConfiguration(final String centralModel, @Context HttpServletRequest request) {

        User sessionUser = UsersEndPoint.getSessionUser(request);
        DeviceConfiguration clientModel = gson.fromJson(centralModel, DeviceConfiguration.class);
        final DeviceConfig deviceConfig = initAgrModel(clientModel, sessionUser, acServer);

        RequestValidator.Status status = modelValidator.validate(deviceConfig);
        if (!status.isValid()) {
            return ErrorHandler.createErrorResponse(status.getError(), HttpServletResponse.SC_BAD_REQUEST);
        }
        
        List<BuiltConfigurationData> allChangedConfigs = new ArrayList<>();
        
        // Goes through the devices held by the merged config, producing one entry per device with
        // its id, the new config text and its current backup's text.
        for (WirelessSettings ws : deviceConfig.getDevices()) {
            BuiltConfigurationData changeConfigData = new BuiltConfigurationData();
            changeConfigData.setDeviceId(ws.getDevice().getId());
            // new String(byte[]) decodes with the platform default charset; the original config
            // below is decoded the same way.
            changeConfigData.setChangedConfig(stripComments(new String(ws.serializeConfig())));
            // The device's current backup is the baseline; if it is missing, the whole request
            // ends with a 404 response partway through the loop.
            byte[] configContent = findConfigurationBackup(ws.getDevice().getConfigBackupId(), acServer).configContentGzipped;
            // Both texts go through stripComments, so they are compared as sorted, trimmed lines
            // without comment lines.
            changeConfigData.setOriginalConfig(stripComments(new String(ByteUtil.gunzip(configContent))));
            allChangedConfigs.add(changeConfigData);
        }
        return RestAPIHelper.createOkResponse(gson.toJson(allChangedConfigs));
    }

    /**
     * Splits the text into lines and sorts them in place, which needs a mutable list from
     * splitLines. It then trims each line, drops those starting with '#', and ends every kept line
     * with '\n'. Sorting happens before trimming, so leading spaces affect the order. Example:
     * "b=2", "# c", "a=1" sorts to "# c", "a=1", "b=2" and yields "a=1\nb=2\n".
     */
    private String stripComments(String config) {
        final List<String> lines = LineReader.splitLines(config);
        
        lines.sort(String::compareTo);
                  
        final StringBuilder strippedConfig = new StringBuilder();
        for (String line : lines) {
            final String trimmedLine = line.trim();
            if (!trimmedLine.startsWith("#")) {
                strippedConfig.append(trimmedLine).append('\n');
            }
        }
        return strippedConfig.toString();
    }

    /**
     * Steps run in a fixed order: resolve devices, check CONTROL on all ids, refresh backups, load
     * settings, merge into a DeviceConfig, inject derived password properties, copy submitted
     * values in dependency order, then call initProperties. It changes the properties map of
     * centralModel, and only a loading failure is turned into a 404 response here.
     */
    public static DeviceConfig initAgrModel(DeviceConfiguration centralModel, User sessionUser,
            AirControlServer acServer) {
        
        try {
            List<Integer> devIds = new ArrayList<Integer>();
            List<Device> devices = new ArrayList<Device>();
            for (ConfiguredDevice cd : centralModel.getDevices()) {
                // Every device is resolved before the permission check, so the check covers the
                // full id list from the model.
                Device device = RestAPIHelper.findInstanceOf(cd.getDeviceId(), acServer, Device.class);
                devIds.add(cd.getDeviceId());
                devices.add(device);
            }
            RolesEndPoint.checkPermission(devIds, Permissions.CONTROL, sessionUser);

            // ---------- make sure the backup is up-to-date
            ConfigurationBackupManager.getInstance(acServer).fetchBackups(devices, true, true);

            List<WirelessSettings> allWSettings = new ArrayList<WirelessSettings>();
            for (Device device : devices) {
                WirelessSettings wSettings = new WirelessSettings();
                try {
                    wSettings.loadFromDevice(device, acServer, 0);
                } catch (Exception ex) {
                    String errorMessage = MessageFormat.format(
                            FAILED_LOADING_CONFIGURATION_BACKUP_ERROR_MESSAGE, 
                            device.getConfigBackupId());                    
                    // Thrown so that the outer catch can turn it into a 404 response; the loop is
                    // abandoned at the first device that fails to load.
                    throw new FailedLoadingConfigurationException(errorMessage);
                }
                allWSettings.add(wSettings);
            }
            final DeviceConfig devConfig = new DeviceConfig();
            devConfig.initialize(allWSettings, acServer);
            // The copy loop below walks the properties in the order this returns, not in map
            // order.
            final List<AgrProperty> sortedPropertyList = DeviceConfig.sortByDependency(devConfig.getPropertiesByKey().values());
            
            // When the model has a name, it becomes the config version, and a password derived
            // from it is put into the submitted properties. The loop below then applies it like a
            // value the user sent.
            if (centralModel.getName() != null) {
                final AgrProperty propertyVersion = devConfig.getPropertiesByKey().get("admin:password");
                devConfig.setVersion(centralModel.getName());
                propertyVersion.setValue(devConfig.derivePassword(centralModel.getName()));
                // add the "generated" password field to the property collection
                centralModel.getProperties().put("admin:password", propertyVersion);
            }
            // Notes play the same role for the read-only user's password: the derived value is
            // injected so that the loop applies it.
            if (centralModel.getNotes() != null) {
                final AgrProperty propertyNotes = devConfig.getPropertiesByKey().get("readonly_user:password");
                propertyNotes.setValue(devConfig.derivePassword(centralModel.getNotes()));
                // add the "generated" password field to the property collection
                centralModel.getProperties().put("readonly_user:password", propertyNotes);
            }

            final int devicesInModelCount = centralModel.getDevices().size();
            for (AgrProperty prop : sortedPropertyList) {
                if (!centralModel.getProperties().containsKey(prop.getKey())) {
                    // skip if model data doesn't contain %propKey%
                    continue;
                }

                final AgrProperty newProperty = centralModel.getProperties().get(prop.getKey());
                // A submitted property with no value, or one marked unavailable, leaves the
                // current value untouched.
                if (newProperty.getValue() == null || !newProperty.isAvailable()) {
                    // skip if model data doesn't have %propKey% field defined
                    continue;
                }
                // set property only if a single device is configured or the property
                // can be changed for several devices at once
                if (devicesInModelCount == 1
                        || (devicesInModelCount > 1 && newProperty.canBeMassChanged())) {
                    // The aggregated property is updated first, and then each device's element
                    // gets the same value and refreshes the properties that depend on it.
                    prop.setValue(newProperty.getValue());
                    for (WirelessSettings mws : devConfig.getDevices()) {
                        mws.getElement(prop.getKey()).setValue(prop.getValue());
                        mws.refreshDependantProperties(prop);
                    }
                }
            }
            // Called once, after every submitted value has been written to the devices.
            devConfig.initProperties();
            return devConfig;

        } catch (FailedLoadingConfigurationException ex) {
            Response response = ErrorHandler.createErrorResponse(ex.getMessage(),
                    FAILED_LOADING_CONFIGURATION_BACKUP_ERROR_KEY,
                    HttpServletResponse.SC_NOT_FOUND);            
            // Wrapping the response in WebApplicationException lets JAX-RS send the 404 from this
            // static helper; other exceptions propagate unchanged.
            throw new WebApplicationException(response);
        }
    }
    
    
    /**
     * The whole backup is decompressed into memory before the response is built, so a gunzip
     * failure happens here and not while streaming. The lambda only copies those bytes to the
     * output when JAX-RS writes the entity.
     */
    public static Response getConfigurationContent(final ConfigurationBackup backup, Device device) {
        final byte[] configContent = ByteUtil.gunzip(backup.configContentGzipped);
        StreamingOutput fileStream =  stream -> {
            try (ByteArrayInputStream bais = new ByteArrayInputStream(configContent);
                 BufferedInputStream bis = new BufferedInputStream(bais)) {
                StreamUtils.copyStream(bis, stream);
            }
        };
        // The download's file name comes from the device and the backup's timestamp and is sent in
        // the Content-Disposition header.
        String fileName = MiscUtils.configFileName(device, backup.time);
        return Response.status(HttpServletResponse.SC_OK)
                        .entity(fileStream)
                        .type(MediaType.APPLICATION_OCTET_STREAM_TYPE)
                        .header("Content-Disposition", "attachment; filename=" + fileName)
                        .build();
    }
    
    /**
     * Returns the backup or throws WebApplicationException holding a 404 response with key
     * not_found_error; callers therefore never see null.
     */
    private static ConfigurationBackup findConfigurationBackup(int id, AbstractServerState abstractServerState) {
        ConfigurationBackup backup = abstractServerState.getBackup(id);
        if (backup == null) {
            Response response = ErrorHandler.createErrorResponse(
                    MessageFormat.format("Object with id {0} not found.", id),
                    "not_found_error",
                    HttpServletResponse.SC_NOT_FOUND);
            throw new WebApplicationException(response);
        }
        return backup;
    }
}
