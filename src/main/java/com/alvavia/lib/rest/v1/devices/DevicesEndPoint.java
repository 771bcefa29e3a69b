/*
 * Serves the REST resource for network devices: listing them, reading and patching their basic
 * properties, metrics, alerts, events, custom and GPS coordinates, Web UI links, configuration
 * backups, a plain-text data export and a UNMS status refresh. Every handler resolves the session
 * user through UsersEndPoint, looks items up in the shared AirControlServer through RestAPIHelper
 * and checks MONITOR or CONTROL rights through RolesEndPoint before it reads or changes anything.
 * Changes to the topology are gathered into a DeviceSyncBatch or CompositeNode and handed to
 * sendUpdate in one call. Metric reads go through three StatisticsDataReader instances kept in a
 * coarse-to-fine chain, so a sparse series is fetched again at the next finer resolution. The
 * static helpers that validate request data and copy it onto a HardwareItem are shared by the
 * update path here and by the public createDevice.
 */
package com.alvavia.lib.rest.v1.devices;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.IgnoredDevicesGroup;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.ThirdpartyDevice;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.ac.ui.panels.UIUtils;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.RequestValidationError;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.TimeUnit;
import com.alvavia.lib.rest.json.JacksonSerializer;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.alerts.model.AlertsListData;
import com.alvavia.lib.rest.v1.configuration.ConfigurationEndPoint;
import com.alvavia.lib.rest.v1.devices.events.cache.EventsDataReader;
import com.alvavia.lib.rest.v1.devices.events.model.EventDataCreator;
import com.alvavia.lib.rest.v1.devices.events.model.EventsFilter;
import com.alvavia.lib.rest.v1.devices.events.model.EventsListData;
import com.alvavia.lib.rest.v1.devices.fields.MetaPropertiesData;
import com.alvavia.lib.rest.v1.devices.fields.TaggedFieldWrapper;
import com.alvavia.lib.rest.v1.devices.model.Coordinates;
import com.alvavia.lib.rest.v1.devices.model.DeviceData;
import com.alvavia.lib.rest.v1.devices.model.DeviceUpdateData;
import com.alvavia.lib.rest.v1.devices.model.DeviceUrlsData;
import com.alvavia.lib.rest.v1.devices.model.HardwareItemData;
import com.alvavia.lib.rest.v1.devices.model.NewDeviceData;
import com.alvavia.lib.rest.v1.devices.statistics.TaggedFieldValidator;
import com.alvavia.lib.rest.v1.devices.statistics.cache.StatisticsDataReader;
import com.alvavia.lib.rest.v1.devices.statistics.model.MetricsData;
import com.alvavia.lib.rest.v1.devices.statistics.model.MetricsDataSet;
import com.alvavia.lib.rest.v1.devices.statistics.model.request.AbstractMetricRequest;
import com.alvavia.lib.rest.v1.permissions.RolesEndPoint;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;
import com.alvavia.lib.tree.Node;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.enums.ParameterIn;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import unnamed.AlertManager;
import unnamed.AirControlServer;
import unnamed.BoardConfigUtils;
import unnamed.ByteUtil;
import unnamed.CompositeNode;
import unnamed.DevicePermissionCache;
import unnamed.DeviceSessionTask;
import unnamed.DeviceSyncBatch;
import unnamed.ItemUpdate;
import unnamed.ActionLogger;
import unnamed.Loggers;
import unnamed.Loggers;
import unnamed.MacAddress;
import unnamed.NetUtils;
import unnamed.NodeRole;
import unnamed.ResolutionPreset;
import unnamed.TimeUtil;
import unnamed.ModelVisitorAdapter;
import com.alvavia.lib.rest.DataObject;

/**
 * One instance of this resource serves every request, so the readers, validators and serializer
 * built in the constructor are shared by all calls; the handlers keep no other per-request state
 * in fields.
 */
@Singleton
@Path("/devices")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class DevicesEndPoint {

    /**
     * Cache sizes handed to the three statistics readers as their third constructor argument; the
     * seconds reader gets the largest value and the hours reader the smallest.
     */
    private static final int CACHE_SIZE_100MB = 104960000;
    private static final int CACHE_SIZE_60MB = 62976000;
    private static final int CACHE_SIZE_30MB = 31488000;
    /**
     * Threshold in getSeriesData: a series whose first data set has fewer points than this makes
     * the method read again with the next, finer reader in readersChain.
     */
    private static final int MIN_POINTS_COUNT = 50;
    /**
     * Error key placed on a single DeviceUrl entry in openWebUi when the ticket session fails; the
     * other entries and the overall 200 response are not affected.
     */
    private static final String CAN_NOT_CONNECT_TO_DEVICE_ERROR_KEY = "can_not_connect_to_device";
    /**
     * Message and key of the 404 that setProperties returns when the body is null or an empty
     * list.
     */
    private static final String NO_DEVICES_TO_UPDATE_MESSAGE = "No devices to update.";
    private static final String NO_DEVICES_TO_UPDATE_ERROR_KEY = "no_devices_to_update";

    /**
     * Single serializer used for every JSON response body and also passed to the three validators,
     * so request parsing and response writing share its configuration.
     */
    private final JsonSerializer jacksonSerializer;
    /**
     * This initializer runs before the constructor body, so the server reference is already set
     * when the constructor passes it to the readers and validators.
     */
    private AirControlServer ac2Server = AirServerLauncher.getServer();

    /**
     * Reader for seconds-scale statistics; getStatisticsDataReader returns it for scale "seconds"
     * and it is the last link of readersChain.
     */
    private StatisticsDataReader secondsDataReaders;
    /**
     * Reader for minutes-scale statistics; the middle link of readersChain.
     */
    private StatisticsDataReader minutesDataReaders;
    /**
     * Reader for hours-scale statistics; used for scale "hours" and any other scale value, and the
     * first link of readersChain.
     */
    private StatisticsDataReader hoursDataReaders;
    /**
     * Reads stored device events for getDeviceEvents between two timestamps produced by
     * TimeUtil.millisToTimestamp.
     */
    private EventsDataReader eventsReader;
    /**
     * Fallback order walked by getNextReader; its contents and order are fixed once in the
     * constructor.
     */
    private List<StatisticsDataReader> readersChain = new ArrayList<>();

    /**
     * Validates update data for Device items in updateDevice; DeviceDataValidator handles every
     * other HardwareItem.
     */
    private DeviceUpdateDataValidator deviceUpdateValidator;
    private DeviceDataValidator<NewDeviceData> deviceDataValidator;
    /**
     * Validates the fields of a metrics request before getDeviceMetrics reads any statistics.
     */
    private TaggedFieldValidator fieldsDataValidator;
    /**
     * Provides the structure description returned by the meta-info endpoint.
     */
    private MetaPropertiesData metaPropertiesData;

    public DevicesEndPoint() {
        jacksonSerializer = new JacksonSerializer();

        secondsDataReaders = new StatisticsDataReader(
                ac2Server, ResolutionPreset.SECONDS_SCALE, CACHE_SIZE_100MB
        );
        minutesDataReaders = new StatisticsDataReader(
                ac2Server, ResolutionPreset.MINUTES_SCALE, CACHE_SIZE_60MB
        );
        hoursDataReaders = new StatisticsDataReader(
                ac2Server, ResolutionPreset.HOURS_SCALE, CACHE_SIZE_30MB
        );

        eventsReader = new EventsDataReader(ac2Server);

        // The insertion order defines the fallback: hours at index 0, minutes at 1, seconds at 2.
        // getNextReader moves one index up, so a read that starts at hours can fall back to
        // minutes and then seconds, while one that starts at seconds has nowhere to go.
        readersChain.add(hoursDataReaders);
        readersChain.add(minutesDataReaders);
        readersChain.add(secondsDataReaders);

        deviceUpdateValidator = new DeviceUpdateDataValidator(jacksonSerializer, ac2Server);
        deviceDataValidator = new DeviceDataValidator<>(jacksonSerializer, ac2Server);
        fieldsDataValidator = new TaggedFieldValidator(jacksonSerializer, ac2Server);
        metaPropertiesData = new MetaPropertiesData();
    }

    /**
     * Lists the hardware items visible to the session user. A role with a permission on the
     * topology root sees every device and third-party device; any other role sees the hardware
     * items found under each node it holds a permission for. Items from the ignored-devices group
     * are appended, each item is converted by DeviceDataVisitor, decorated by setItemAttributes
     * and the whole list is serialized. Start and end of the action are logged, the end also when
     * building fails.
     */
    @Operation(
            tags = "devices",
            summary = "Returns list of devices managed by current user.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = DeviceList.class))
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @GET
    public Response getDeviceList(@Context HttpServletRequest request) {
        // The session user is needed before logging starts, because the logger records the user's
        // node name.
        User sessionUser = UsersEndPoint.getSessionUser(request);
        ActionLogger actionLogger = new ActionLogger(Loggers.serverLog, "Get Devices", sessionUser.getNodeName());
        actionLogger.logStart();

        Collection<HardwareItem> firmwaresList;
        Role userRole = sessionUser.getRole();
        // A non-null permission on the topology root means the role covers the whole tree, so the
        // full device list is copied into a new ArrayList (so that addAll below does not touch the
        // server's collection) and third-party devices are added.
        if (userRole.getPermission(ac2Server.getTopologyRoot()) != null) {
            firmwaresList = new ArrayList<>(ac2Server.getDevices());
            // Add third-party devices
            firmwaresList.addAll(ac2Server.getNodesByClass(ThirdpartyDevice.class, false));
        } else {
            // A HashSet here means an item reached through two permitted nodes, for example a
            // branch and one of its sub-branches, is listed once.
            Set<HardwareItem> listByRole = new HashSet<>();
            // Each returned NodeRole names a node the role has a permission on; collectDevices
            // walks that node's whole subtree.
            List<NodeRole> nodeRoles = DevicePermissionCache.collectPermissions(userRole, ac2Server.getTopologyRoot());
            for (NodeRole nodeRole : nodeRoles) {
                collectDevices(listByRole, nodeRole.node);
            }
            firmwaresList = listByRole;
        }

        DeviceList devicesList = new DeviceList();
        devicesList.lastTimeTopologyUpdated = new Date();

        // Devices that are direct children of the ignored-devices group are gathered here and
        // appended below to whichever list the branch above produced; children that are not
        // devices are skipped.
        IgnoredDevicesGroup ignoredDevicesGroup = ac2Server.getIgnoredDevicesGroup();
        Collection<Device> ignoredDevicesList = new ArrayList<>();
        for (Node node : ignoredDevicesGroup.getChildren()) {
            if (node.isDevice()) {
                ignoredDevicesList.add((Device) node);
            }
        }
        firmwaresList.addAll(ignoredDevicesList);

        // The count is taken after the ignored devices were appended, so it matches the length of
        // results written below when conversion succeeds.
        devicesList.count = firmwaresList.size();

        List<HardwareItemData> javaBeanDeviceDataList = new ArrayList<>(firmwaresList.size());
        try {
            DeviceDataVisitor visitor = new DeviceDataVisitor();
            // One-slot array used as the visitor's output parameter; each accept call overwrites
            // slot 0 with a freshly built HardwareItemData or DeviceData before it is read on the
            // next lines.
            HardwareItemData[] itemDataHolder = new HardwareItemData[1];
            for (HardwareItem hardwareItem : firmwaresList) {
                hardwareItem.accept(visitor, itemDataHolder);
                // Adds the per-user tag, topology branch, auth-info flag and permission list to
                // the object the visitor just built.
                setItemAttributes(hardwareItem, itemDataHolder[0], sessionUser);
                javaBeanDeviceDataList.add(itemDataHolder[0]);
            }
            devicesList.results = javaBeanDeviceDataList.toArray(new HardwareItemData[javaBeanDeviceDataList.size()]);
            return RestAPIHelper.createOkResponse(jacksonSerializer.toJson(devicesList));
        } catch (Exception e) {
            Loggers.HTTPD_LOG.error("Failed to serialize response.", e);
            return ErrorHandler.createErrorResponse(e.getMessage(), "internal_server_error",
                    HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        } finally {
            actionLogger.logEnd();
        }
    }

    /**
     * Returns the editable basic properties of each requested item, in request order. Devices
     * report type "ubnt" with ports, HTTPS, gateway flag and lock flags; every other hardware item
     * reports type "router" with only the shared fields. Each item needs MONITOR permission.
     */
    @Operation(
            tags = "devices",
            summary = "Returns devices basic properties that can be updated.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(array = @ArraySchema(schema = @Schema(implementation = DeviceUpdateData.class)))
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for the list.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @POST
    @Path("basic-properties")
    public Response getProperties(
            @Parameter(description = "list of device ids." ,required = true) List<Integer> deviceIds,
            @Context HttpServletRequest request) {
        // An empty list is answered with 404; MessageFormat renders the list into the message, so
        // an empty body gives "Object with id [] not found."
        if (!deviceIds.isEmpty()) {
            User sessionUser = UsersEndPoint.getSessionUser(request);
            List<DeviceUpdateData> dataList = new ArrayList<>();
            for (Integer deviceId: deviceIds) {
                // Each id is resolved and permission-checked inside the loop, so the first unknown
                // id or missing permission ends the request and the entries built so far are not
                // returned.
                HardwareItem hardwareItem = RestAPIHelper.findInstanceOf(
                        deviceId,
                        ac2Server,
                        HardwareItem.class
                );

                RolesEndPoint.checkPermission(hardwareItem.id, Permissions.MONITOR, sessionUser);

                DeviceUpdateData deviceUpdateData = new DeviceUpdateData();
                deviceUpdateData.deviceId = hardwareItem.id;
                // The reported type mirrors isUbntDevice: a Device is "ubnt", anything else
                // "router", so data read here can be sent back to setProperties unchanged.
                if (hardwareItem.isDevice()) {
                    Device device = (Device) hardwareItem;
                    deviceUpdateData.type = DeviceType.ubnt.toString();
                    deviceUpdateData.sshPort = device.getSshPort();
                    deviceUpdateData.httpPort = device.getWebUiPort();
                    // A stored Web UI port of 0 is reported as 80, so clients always see a usable
                    // port.
                    if (deviceUpdateData.httpPort == 0) {
                        deviceUpdateData.httpPort = 80;
                    }
                    deviceUpdateData.useHttps = device.isUseHttps();
                    // The simulated flag is exposed as a boolean gateway membership: 1 gives true,
                    // any other value false; updateDeviceProperties writes it back as 1 or 0.
                    deviceUpdateData.membershipTypeGateway = device.getSimulatedFlag() == 1;
                    deviceUpdateData.lockPositionInTopology = device.isLockedTopologyPosition();
                    deviceUpdateData.lockIpAddress = device.isIpAddressLocked();
                    deviceUpdateData.connectedDirectly = device.isConnectsDirectly();
                } else {
                    deviceUpdateData.type = DeviceType.router.toString();
                }
                // The current parent id is returned so that echoing it back makes setProperties
                // treat the item as not moved.
                deviceUpdateData.parentId = hardwareItem.getParent().id;
                deviceUpdateData.ip = hardwareItem.getIp();
                deviceUpdateData.domainName = hardwareItem.getDomainName();

                deviceUpdateData.setUserOverriddenAddressAndPort(hardwareItem);

                deviceUpdateData.description = hardwareItem.getDescription();
                deviceUpdateData.tag = hardwareItem.getCustomTag();
                deviceUpdateData.uplinkType = hardwareItem.getUplinkTypeBits();
                dataList.add(deviceUpdateData);
            }
            return RestAPIHelper.createOkResponse(jacksonSerializer.toJson(dataList));
        } else {
            String message = MessageFormat.format("Object with id {0} not found.", deviceIds);
            return ErrorHandler.createErrorResponse(message, "not_found_error", HttpServletResponse.SC_NOT_FOUND);
        }
    }

    /**
     * Applies a list of basic-property updates and sends one sync batch to the server. Every id is
     * resolved and CONTROL is checked for every item before any item is changed; validation and
     * the property copy then happen item by item. Items whose parentId differs from their current
     * parent are locked in place and queued for moving under the new parent.
     */
    @Operation(
            tags = "devices",
            summary = "Update devices basic properties.",
            responses = {
                    @ApiResponse(
                            responseCode = "204",
                            description = "Successful operation."
                    ),
                    @ApiResponse(
                            responseCode = "400",
                            description = "Invalid request.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for this device list.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @PATCH
    @Path("basic-properties")
    public Response setProperties(
            @Parameter(description = "list of devices basic properties to update.", required = true) List<DeviceUpdateData> items,
            @Context HttpServletRequest request) {
        // A null or empty body is answered with 404 rather than 400, using the constants above.
        if (items == null || items.size() == 0) {
            return ErrorHandler.createErrorResponse(
                    NO_DEVICES_TO_UPDATE_MESSAGE,
                    NO_DEVICES_TO_UPDATE_ERROR_KEY,
                    HttpServletResponse.SC_NOT_FOUND
            );
        }

        // Keyed by the resolved item, so when two entries resolve to equal items the later entry's
        // data replaces the earlier one and that item is updated once.
        Map<HardwareItem, DeviceUpdateData> deviceUpdateDataMap = new HashMap<>();
        for (DeviceUpdateData deviceUpdateData: items) {
            HardwareItem hardwareItem = RestAPIHelper.findInstanceOf(
                    deviceUpdateData.deviceId,
                    ac2Server,
                    HardwareItem.class
            );
            deviceUpdateDataMap.put(hardwareItem, deviceUpdateData);
        }

        User sessionUser = UsersEndPoint.getSessionUser(request);

        // All permission checks finish before the first update, so a forbidden item in the list
        // stops the request before any item is modified.
        for (HardwareItem hardwareItem: deviceUpdateDataMap.keySet()) {
            RolesEndPoint.checkPermission(hardwareItem.id, Permissions.CONTROL, sessionUser);
        }

        // Collects the changed items so the server receives them in a single sendUpdate call.
        DeviceSyncBatch sync = new DeviceSyncBatch();
        for (Map.Entry<HardwareItem, DeviceUpdateData> itemEntry: deviceUpdateDataMap.entrySet()) {
            HardwareItem hardwareItem = itemEntry.getKey();
            DeviceUpdateData deviceUpdateData = itemEntry.getValue();
            // Validation runs per item inside this loop; if a later item fails, updateDevice
            // throws a 400 after earlier items were already changed in memory, and no batch is
            // sent.
            updateDevice(hardwareItem, deviceUpdateData, deviceUpdateValidator, deviceDataValidator);
            // A parentId equal to the current parent's id, or 0, means the item stays where it is.
            // For example an item under parent 12 with parentId 12 or 0 is added as is, while
            // parentId 40 locks its topology position and queues it for parent 40.
            if (hardwareItem.getParent().getId() == deviceUpdateData.parentId || deviceUpdateData.parentId == 0) {
                sync.addHardwareItem(hardwareItem);
            } else {
                // Moving an item by hand locks its topology position, which also blocks later
                // uplinkType changes in updateBasicHardwareItemProperties until a request unlocks
                // it.
                hardwareItem.setLockedTopologyPosition(true);
                sync.addHardwareItemIfAbsent(hardwareItem, deviceUpdateData.parentId);
            }
        }

        // The batch is only sent when it holds items; autoRemove is set on it just before sending.
        if (sync.hasHardwareItems()) {
            sync.autoRemove = true;
            ac2Server.sendUpdate(sync);
        }
        // Responds without a body, matching the documented 204.
        return RestAPIHelper.createOkResponse();
    }

    /**
     * Returns one device by id. The lookup asks for Device, so the id must belong to a Device
     * rather than any hardware item; MONITOR on that id is required, and the body is built by
     * createSingleDeviceResponse.
     */
    @Operation(
            tags = "devices",
            summary = "Returns specified device.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = DeviceData.class))
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for this device.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @GET
    @Path("{deviceId}")
    public Response getDevice(
            @Parameter(required = true, in = ParameterIn.PATH)
            @PathParam("deviceId") Integer deviceId,
            @Context HttpServletRequest request) {
        // The lookup runs before the permission check, so an unknown id is reported before the
        // caller's rights are examined.
        Device device = RestAPIHelper.findInstanceOf(deviceId, ac2Server, Device.class);
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(deviceId, Permissions.MONITOR, sessionUser);

        return createSingleDeviceResponse(device, sessionUser);
    }

    /**
     * Returns one device by MAC address. The address is first checked with MacAddress.parse; a
     * malformed value is answered with 400, key "invalid_value_error" and field "mac", before any
     * lookup or permission check.
     */
    @Operation(
            tags = "devices",
            summary = "Returns device with specified mac address.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = DeviceData.class))
                    ),
                    @ApiResponse(
                            responseCode = "400",
                            description = "Invalid request.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for this device.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @GET
    @Path("mac/{mac}")
    public Response getDevice(
            @Parameter(required = true, in = ParameterIn.PATH)
            @PathParam("mac") String mac,
            @Context HttpServletRequest request) {
        try {
            // The parsed value is discarded: parse serves only as a format check, and the lookup
            // below uses the raw path string.
            MacAddress.parse(mac);
        } catch (IllegalArgumentException e) {
            RequestValidationError error = new RequestValidationError(
                    e.getMessage(),
                    "invalid_value_error",
                    "mac"
            );
            return ErrorHandler.createErrorResponse(error);
        }

        Device device = RestAPIHelper.findInstanceByMac(mac, ac2Server);
        User sessionUser = UsersEndPoint.getSessionUser(request);
        // Permission is checked by the resolved device's id, since the request carries no id.
        RolesEndPoint.checkPermission(device.id, Permissions.MONITOR, sessionUser);
        return createSingleDeviceResponse(device, sessionUser);
    }

    /**
     * Returns time series for the requested tagged fields of one device. After the lookup, MONITOR
     * check and field validation, a zero from or to is replaced by the current time, the reader is
     * chosen by the request scale and getSeriesData may fall back to finer readers when too few
     * points come back. The start and end of the action are logged, the end also on failure.
     */
    @Operation(
            tags = "devices",
            summary = "Returns specified device metrics.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation."
                    ),
                    @ApiResponse(
                            responseCode = "400",
                            description = "Invalid request.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for this device.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @POST
    @Path("{deviceId}/metrics")
    public Response getDeviceMetrics(
            @Parameter(required = true, in = ParameterIn.PATH)
            @PathParam("deviceId") Integer deviceId,
            @Parameter(required = true)
            AbstractMetricRequest metricRequest,
            @Context HttpServletRequest request) {
        User sessionUser = UsersEndPoint.getSessionUser(request);
        ActionLogger actionLogger = new ActionLogger(Loggers.serverLog, "Get Metrics Data", sessionUser.getNodeName());
        actionLogger.logStart();

        try {
            Device device = RestAPIHelper.findInstanceOf(deviceId, ac2Server, Device.class);
            RolesEndPoint.checkPermission(deviceId, Permissions.MONITOR, sessionUser);

            // Invalid field requests get a 400 with the validator's error; the finally block still
            // logs the end.
            RequestValidator.Status status = fieldsDataValidator.validate(metricRequest);
            if (!status.isValid()) {
                return ErrorHandler.createErrorResponse(status.getError(), HttpServletResponse.SC_BAD_REQUEST);
            }

            // Zero means "now" for either bound; for example from=0 and to=0 both become the
            // current time in milliseconds, while from=1000 stays 1000.
            long fromMillis = (metricRequest.from == 0L) ? System.currentTimeMillis() : metricRequest.from;
            long toMillis = (metricRequest.to == 0L) ? System.currentTimeMillis() : metricRequest.to;

            // Field wrappers are resolved against the server so the reader knows which stored
            // statistics to fetch.
            List<TaggedFieldWrapper> taggedFieldWrappers = metricRequest.getTaggedFieldWrappers(ac2Server);
            StatisticsDataReader statisticsDataReader = getStatisticsDataReader(metricRequest);
            MetricsData[] metricsData = getSeriesData(device, statisticsDataReader, fromMillis, toMillis, taggedFieldWrappers);
            // The scale name in the response is taken from the reader chosen for the request
            // scale.
            MetricsDataSet metricsDataSet = new MetricsDataSet(statisticsDataReader.getScale().name, metricsData);

            return RestAPIHelper.createOkResponse(jacksonSerializer.toJson(metricsDataSet));
        } finally {
            actionLogger.logEnd();
        }
    }

    /**
     * Returns every alert stored for one device, after the lookup and a MONITOR check, serialized
     * as AlertsListData.
     */
    @Operation(
            tags = "devices",
            summary = "Returns all device specific alerts.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = AlertsListData.class))
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute this action.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @GET
    @Path("{deviceId}/alerts")
    public Response getDeviceAlerts(
            @Parameter(required = true, in = ParameterIn.PATH)
            @PathParam("deviceId") Integer deviceId,
            @Context HttpServletRequest request) {
        User sessionUser = UsersEndPoint.getSessionUser(request);
        ActionLogger actionLogger = new ActionLogger(Loggers.serverLog, "Get Alerts", sessionUser.getNodeName());
        actionLogger.logStart();

        Device device = RestAPIHelper.findInstanceOf(deviceId, ac2Server, Device.class);
        RolesEndPoint.checkPermission(deviceId, Permissions.MONITOR, sessionUser);

        // Alerts are fetched by the resolved device's id from the server's settings factory, which
        // is the same AlertManager that deleteAlerts uses.
        List<Alert> deviceAlerts = ac2Server.getSettingsFactory().getAlerts(device.id);
        AlertsListData listData = new AlertsListData(deviceAlerts);

        // The end of the action is logged after the response body is built, just before returning.
        Response response = RestAPIHelper.createOkResponse(jacksonSerializer.toJson(listData));
        actionLogger.logEnd();
        return response;
    }

    /**
     * Deletes every alert stored for one device. Unlike reading alerts this requires CONTROL, and
     * the lookup and permission check run before logging starts.
     */
    @Operation(
            tags = "devices",
            summary = "Deletes all device specific alerts.",
            responses = {
                    @ApiResponse(
                            responseCode = "204",
                            description = "Successful operation."
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for specified device.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @DELETE
    @Path("{deviceId}/alerts")
    public Response deleteDeviceAlerts(
            @Parameter(required = true, in = ParameterIn.PATH)
            @PathParam("deviceId") Integer deviceId,
            @Context HttpServletRequest request) {
        Device device = RestAPIHelper.findInstanceOf(deviceId, ac2Server, Device.class);
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(deviceId, Permissions.CONTROL, sessionUser);
        ActionLogger actionLogger = new ActionLogger(Loggers.serverLog, "Delete Device Alerts", sessionUser.getNodeName());
        actionLogger.logStart();

        // Removes the device's alerts through deleteAlerts, which sends all their ids in one call.
        deleteAlerts(device);

        Response response = RestAPIHelper.createOkResponse();
        actionLogger.logEnd();
        return response;
    }

    /**
     * Returns device events for a recent window. The optional time parameter sets how far back to
     * look; the start is never older than three months, and events are read from that start up to
     * now, then passed through EventsFilter from the same start.
     */
    @Operation(
            tags = "devices",
            summary = "Returns device specific events for specified time interval.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = EventsListData.class))
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for specified device.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @GET
    @Path("{deviceId}/events")
    public Response getDeviceEvents(
            @Parameter(required = true, in = ParameterIn.PATH)
            @PathParam("deviceId") Integer deviceId,
            @QueryParam("time") TimeUnit time,
            @Context HttpServletRequest request) {
        Device device = RestAPIHelper.findInstanceOf(deviceId, ac2Server, Device.class);
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(deviceId, Permissions.MONITOR, sessionUser);
        ActionLogger actionLogger = new ActionLogger(Loggers.serverLog, "Get Device Events", sessionUser.getNodeName());
        actionLogger.logStart();

        // Starting at 0 means that without a time parameter the start is earlier than the
        // three-month limit and is raised to it below, so an absent parameter yields the last
        // three months.
        int from = 0;
        long now = System.currentTimeMillis();
        if (time != null) {
            // For example time=day gives a start one day before now, converted by
            // TimeUtil.millisToTimestamp into the timestamp unit the events reader expects.
            from = TimeUtil.millisToTimestamp(now - time.getValue());
        }
        // Multiplying by 3L keeps the product in long arithmetic before it is subtracted from now.
        int oldest = TimeUtil.millisToTimestamp(now - TimeUnit.month.getValue() * 3L);
        // Any start older than three months, including the 0 default, is clamped to that limit.
        if (from < oldest) {
            from = oldest;
        }
        // Despite its name this holds the end of the window: now, in the same timestamp unit as
        // from.
        int fromMillis = TimeUtil.millisToTimestamp(now);
        List deviceEvents = eventsReader.getEvents(from, fromMillis, device.id);
        EventsFilter filter = new EventsFilter(deviceEvents);
        // The filter is given the same start as the read, so it works on events already limited to
        // the window.
        NavigableSet filteredEvents = filter.getEvents(from);
        EventsListData listData = new EventsListData(filteredEvents, new EventDataCreator());
        Response response = RestAPIHelper.createOkResponse(jacksonSerializer.toJson(listData));
        actionLogger.logEnd();
        return response;
    }

    /**
     * Returns the user-defined coordinates of any hardware item after a MONITOR check; when no
     * coordinates were set by a user an empty Coordinates object is returned instead of an error.
     */
    @Operation(
            tags = "devices",
            summary = "Returns device custom location.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = Coordinates.class))
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for specified device.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @GET
    @Path("{deviceId}/location/custom")
    public Response getDeviceCustomLocation(
            @Parameter(required = true, in = ParameterIn.PATH)
            @PathParam("deviceId") Integer deviceId,
            @Context HttpServletRequest request) {
        HardwareItem hardwareItem = RestAPIHelper.findInstanceOf(deviceId, ac2Server, HardwareItem.class);
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(deviceId, Permissions.MONITOR, sessionUser);

        Coordinates coordinates;
        if (hardwareItem.isGpsUserDefined()) {
            coordinates = new Coordinates(hardwareItem);
        } else {
            coordinates = new Coordinates();
        }

        return RestAPIHelper.createOkResponse(jacksonSerializer.toJson(coordinates));
    }

    /**
     * Stores user-defined coordinates on a hardware item after a CONTROL check: the user-defined
     * flag is set, a new EarthPoint is built from the request and the node is passed to
     * collapseNode. The response echoes the request coordinates.
     */
    @Operation(
            tags = "devices",
            summary = "Sets new device custom coordinates.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = Coordinates.class))
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for specified device.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @POST
    @Path("{deviceId}/location/custom")
    public Response setDeviceCustomLocation(
            @Parameter(required = true, in = ParameterIn.PATH)
            @PathParam("deviceId") Integer deviceId,
            @Parameter(required = true, description = "Custom device coordinates.")
            Coordinates coordinates,
            @Context HttpServletRequest request) {
        HardwareItem hardwareItem = RestAPIHelper.findInstanceOf(deviceId, ac2Server, HardwareItem.class);
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(deviceId, Permissions.CONTROL, sessionUser);

        // The flag is set first so that getDeviceCustomLocation reports these coordinates rather
        // than an empty object.
        hardwareItem.setGpsUserDefined(true);
        EarthPoint earthPoint = new EarthPoint();
        // Double values are narrowed to float; a missing lat or lon is replaced by the fixed value
        // -8267393 instead of being left at the EarthPoint default.
        earthPoint.lat = coordinates.lat != null ? coordinates.lat.floatValue() : -8267393;
        earthPoint.lon = coordinates.lon != null ? coordinates.lon.floatValue() : -8267393;
        hardwareItem.setEarthPos(earthPoint);
        // The server receives the changed node right after its position is replaced.
        ac2Server.collapseNode((Node) hardwareItem);

        // The echoed body is the request object, so a null lat or lon appears as null here even
        // though the stored point holds -8267393.
        return RestAPIHelper.createOkResponse(jacksonSerializer.toJson(coordinates));
    }

    /**
     * Removes user-defined coordinates after a CONTROL check by clearing the flag, resetting the
     * position to a default EarthPoint and passing the node to collapseNode; responds without a
     * body.
     */
    @Operation(
            tags = "devices",
            summary = "Removes device custom coordinates.",
            responses = {
                    @ApiResponse(
                            responseCode = "204",
                            description = "Successful operation."
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for specified device.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @DELETE
    @Path("{deviceId}/location/custom")
    public Response deleteDeviceCustomLocation(
            @Parameter(required = true, in = ParameterIn.PATH)
            @PathParam("deviceId") Integer deviceId,
            @Context HttpServletRequest request) {
        HardwareItem hardwareItem = RestAPIHelper.findInstanceOf(deviceId, ac2Server, HardwareItem.class);
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(deviceId, Permissions.CONTROL, sessionUser);

        hardwareItem.setGpsUserDefined(false);
        hardwareItem.setEarthPos(new EarthPoint());
        ac2Server.collapseNode((Node) hardwareItem);

        return RestAPIHelper.createOkResponse();
    }

    /**
     * Returns coordinates reported by the device itself. Two checks apply: the global
     * MANAGE_DEVICES permission, checked before the lookup, and MONITOR on the device; without
     * device-defined coordinates an empty object is returned.
     */
    @Operation(
            tags = "devices",
            summary = "Returns device gps location.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = Coordinates.class))
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for specified device.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @GET
    @Path("{deviceId}/location/gps")
    public Response getDeviceGPSLocation(
            @Parameter(required = true, in = ParameterIn.PATH)
            @PathParam("deviceId") Integer deviceId,
            @Context HttpServletRequest request) {
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_DEVICES);

        HardwareItem hardwareItem = RestAPIHelper.findInstanceOf(deviceId, ac2Server, HardwareItem.class);
        RolesEndPoint.checkPermission(deviceId, Permissions.MONITOR, sessionUser);

        Coordinates coordinates;
        if (hardwareItem.isGpsDeviceDefined()) {
            coordinates = new Coordinates(hardwareItem);
        } else {
            coordinates = new Coordinates();
        }
        return RestAPIHelper.createOkResponse(jacksonSerializer.toJson(coordinates));
    }

    /**
     * Requires the global MANAGE_SERVER permission, then calls saveAll on the server and responds
     * without a body.
     */
    @Operation(
            tags = "devices",
            summary = "Removes access credentials for all devices.",
            responses = {
                    @ApiResponse(
                            responseCode = "204",
                            description = "Successful operation."
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute this action.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @PATCH
    @Path("credentials/clear")
    public Response clearDeviceAccessCredentials(@Context HttpServletRequest request) {
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(sessionUser, Permissions.MANAGE_SERVER);
        ac2Server.saveAll();

        return RestAPIHelper.createOkResponse();
    }

    /**
     * Builds one Web UI URL per requested device. The URL is protocol, host and a port suffix only
     * for non-default ports; when the device is reachable, allows token authentication and the
     * user holds CONTROL on it, a random ticket is registered on the device over a session and
     * appended to the URL. A failed session marks that entry with an error but still returns its
     * plain URL.
     */
    @Operation(
            tags = "devices",
            summary = "Returns list of device urls that can be used to open devices Web UI.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(schema = @Schema(implementation = DeviceUrlsData.class))
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for one of the devices.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @POST
    @Path("webui")
    public Response openWebUi(
            @Parameter(required = true, description = "List of device ids.")
            List<Integer> deviceIds,
            @Context HttpServletRequest request) {
        User sessionUser = UsersEndPoint.getSessionUser(request);
        DeviceUrlsData deviceUrlsData = new DeviceUrlsData();
        // The count equals the number of requested ids; an id that fails lookup or permission
        // aborts the whole request rather than producing a partial list.
        deviceUrlsData.count = deviceIds.size();

        for (Integer deviceId : deviceIds) {
            // The entry is added before the lookup, keyed by the id as text, so its url is filled
            // in at the end of the iteration.
            DeviceUrlsData.DeviceUrl deviceUrl = new DeviceUrlsData.DeviceUrl("" + deviceId);
            deviceUrlsData.results.add(deviceUrl);

            Device device = RestAPIHelper.findInstanceOf(deviceId, ac2Server, Device.class);
            RolesEndPoint.checkPermission(device.id, Permissions.MONITOR, sessionUser);

            // The scheme follows the device's HTTPS setting and the host is its domain name, or
            // its IP when it has none.
            String protocol = device.isUseHttps() ? "https://" : "http://";
            StringBuilder urlPrefix = new StringBuilder(protocol).append(device.getDomainOrIp());
            // The port is appended only when set (greater than 0) and not the default for the
            // chosen scheme according to UIUtils and the server settings.
            if ((device.getWebUiPort() > 0) &&
                    !UIUtils.isDefaultWebPortUsed(
                            Integer.toString(device.getWebUiPort()),
                            device.isUseHttps(),
                            ac2Server.getServerSettings())) {
                urlPrefix.append(":").append(device.getWebUiPort());
            }
            // A ticket is attempted only when all three conditions hold; otherwise the URL stays
            // without a ticket and no session is opened.
            if (device.isOnlineOrOfflineState() && device.hasAuthTokenPermission() &&
                    RolesEndPoint.hasPermissionForNode(device.id, Permissions.CONTROL, sessionUser)) {
                // Sixteen bytes from SecureRandom, rendered as hex, form the ticket id that is
                // both registered on the device and placed in the URL.
                byte[] ticketId = new byte[16];
                SecureRandom rand = new SecureRandom();
                rand.nextBytes(ticketId);
                String ticketIdStr = NetUtils.toHexString(ticketId);

                // try-with-resources closes the device session whether or not the commands
                // succeed.
                try (DeviceSessionTask session = new DeviceSessionTask(device, ac2Server)) {
                    session.connect();
                    StringBuilder out = new StringBuilder();
                    // Exit status 0 means the device accepted the ticket; any other status leaves
                    // the URL without a ticket and adds no error. Both commands use the same
                    // timeout value of 20000 passed to execute.
                    int statusCode = session.execute(String.format("mca-ticket add %s", ticketIdStr), out, 20000);
                    if (statusCode == 0) {
                        // The ticket query is appended to the prefix only after the device
                        // confirmed it, then a background command on the device removes the ticket
                        // store after 20 seconds.
                        urlPrefix.append("/ticket.cgi?ticketid=").append(ticketIdStr);
                        // Timer, remove ticket after 20 sec
                        session.execute("( sleep 20; rm -f /tmp/.tickets.tdb; ) &", out, 20000);
                    }
                } catch (Exception e) {
                    // Any exception from connecting or executing is logged and recorded on this
                    // entry with the can_not_connect_to_device key; the loop continues with the
                    // next id.
                    String message = "Failed connecting to device";
                    Loggers.HTTPD_LOG.error(message, e);
                    deviceUrl.addError(new MessageDetails(message, CAN_NOT_CONNECT_TO_DEVICE_ERROR_KEY));
                }
            }
            // The URL is set in every case that reaches here, with or without the ticket suffix.
            deviceUrl.url = urlPrefix.toString();
        }
        return RestAPIHelper.createOkResponse(jacksonSerializer.toJson(deviceUrlsData));
    }

    /**
     * Returns the device's latest configuration backup after a MONITOR check. When the backup id
     * stored on the device has no matching backup a 404 with key "config_not_found" is returned;
     * otherwise ConfigurationEndPoint builds the file response.
     */
    @Operation(
            tags = "devices",
            summary = "Returns device latest configuration backup file.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(mediaType = "application/*")
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for specified device.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device/configuration not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @GET
    @Path("{deviceId}/config")
    public Response getDeviceConfig(
            @Parameter(required = true, in = ParameterIn.PATH)
            @PathParam("deviceId") Integer deviceId,
            @Context HttpServletRequest request) {
        Device device = RestAPIHelper.findInstanceOf(deviceId, ac2Server, Device.class);
        User sessionUser = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(deviceId, Permissions.MONITOR, sessionUser);

        // The device's stored backup id selects the backup; null from the server means no backup
        // exists for that id.
        ConfigurationBackup backup = ac2Server.getBackup(device.getConfigBackupId());
        if (backup == null) {
            return ErrorHandler.createErrorResponse(
                    MessageFormat.format("Configuration with id {0} not found.", device.getConfigBackupId()),
                    "config_not_found",
                    HttpServletResponse.SC_NOT_FOUND
            );
        }
        // Content building is delegated so both endpoints share one way of producing the file
        // response.
        return ConfigurationEndPoint.getConfigurationContent(backup, device);
    }

    /**
     * Returns the description of the device properties structure produced by MetaPropertiesData;
     * this handler reads no session user and checks no permission itself.
     */
    @Operation(
            tags = "devices",
            summary = "Returns info about device properties structure.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation."
                    ),
                    @ApiResponse(
                            responseCode = "400",
                            description = "Invalid request.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @GET
    @Path("meta-info")
    public Response getMetaProperties(@Context HttpServletRequest request) {
        // The same MetaPropertiesData instance, created once in the constructor, serves every
        // call.
        return RestAPIHelper.createOkResponse(jacksonSerializer.toJson(metaPropertiesData.getMetaPropertiesInfo()));
    }

    /**
     * Exports MAC, IP, host name, SSID and location of the requested devices as a downloadable
     * text file. Every id is resolved and MONITOR-checked; hardware items that are not Devices
     * pass the checks but add nothing to the text. An empty list is answered with 404.
     */
    @Operation(
            summary = "Export personal data according to GDPR.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(mediaType = "text/plain")
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for the list.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @POST
    @Path("export")
    public Response exportPersonalData(
            @Parameter(description = "list of device ids." ,required = true) List<Integer> deviceIds,
            @Context HttpServletRequest request) {
        if (!deviceIds.isEmpty()) {
            User sessionUser = UsersEndPoint.getSessionUser(request);
            StringBuilder builder = new StringBuilder();

            for (Integer deviceId: deviceIds) {
                HardwareItem hardwareItem = RestAPIHelper.findInstanceOf(
                        deviceId,
                        ac2Server,
                        HardwareItem.class
                );

                RolesEndPoint.checkPermission(hardwareItem.id, Permissions.MONITOR, sessionUser);

                // Only Devices carry the exported fields; other hardware items are skipped
                // silently.
                if (hardwareItem.isDevice()) {
                    Device device = (Device) hardwareItem;

                    // Each device block starts with a separator line and ends with an empty line,
                    // using CRLF line ends; for two devices the file holds two such blocks one
                    // after the other.
                    builder.append("====================================================");
                    builder.append("\r\n");

                    builder.append("MAC address: ");
                    builder.append(device.getMac());
                    builder.append("\r\n");

                    builder.append("IP address: ");
                    builder.append(device.getIp());
                    builder.append("\r\n");

                    builder.append("Device name: ");
                    builder.append(device.getHostname());
                    builder.append("\r\n");

                    builder.append("SSID: ");
                    builder.append(device.getEssid());
                    builder.append("\r\n");

                    builder.append("Location: ");
                    builder.append(device.getEarthPos().toString());
                    builder.append("\r\n");

                    builder.append("\r\n");
                }
            }
            // Built directly as a 200 text/plain response with a Content-Disposition attachment
            // header, so browsers save it as exported.txt instead of showing it.
            return Response.status(200).entity(builder.toString()).type(MediaType.TEXT_PLAIN_TYPE)
                    .header("Content-Disposition", "attachment; filename=exported.txt").build();
        } else {
            String message = MessageFormat.format("Object with id {0} not found.", deviceIds);
            return ErrorHandler.createErrorResponse(message, "not_found_error", HttpServletResponse.SC_NOT_FOUND);
        }
    }

    /**
     * Refreshes UNMS status for the requested items from their stored configuration backups. Only
     * Devices with a zero connection time and an existing backup are processed; each change
     * returned by BoardConfigUtils is collected and all are sent in one update. Only MONITOR
     * permission is required; an empty list is answered with 404.
     */
    @Operation(
            summary = "Updates UNMS status field.",
            responses = {
                    @ApiResponse(
                            responseCode = "200",
                            description = "Successful operation.",
                            content = @Content(mediaType = "text/plain")
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "User not authenticated.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "403",
                            description = "User not authorized to execute the action for the list.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    ),
                    @ApiResponse(
                            responseCode = "404",
                            description = "Device not found.",
                            content = @Content(schema = @Schema(implementation = RequestValidationError.class))
                    )
            })
    @POST
    @Path("update-unms-status")
    public Response updateUnmsStatus(
            @Parameter(description = "list of device ids." ,required = true) List<Integer> deviceIds,
            @Context HttpServletRequest request) {
        if (!deviceIds.isEmpty()) {
            User sessionUser = UsersEndPoint.getSessionUser(request);
            // Collects every ItemUpdate so the server receives them in a single sendUpdate call.
            CompositeNode compositeNode = new CompositeNode();

            for (Integer deviceId: deviceIds) {
                HardwareItem hardwareItem = RestAPIHelper.findInstanceOf(
                        deviceId,
                        ac2Server,
                        HardwareItem.class
                );

                RolesEndPoint.checkPermission(hardwareItem.id, Permissions.MONITOR, sessionUser);

                // Items that are not Devices, or whose getConntime is non-zero, are skipped
                // without error.
                if (hardwareItem.isDevice() && hardwareItem.getConntime() == 0) {
                    Device device = (Device) hardwareItem;
                    ConfigurationBackup backup = ac2Server.getBackup(device.getConfigBackupId());
                    if(backup != null) {
                        // Backups hold the configuration gzip-compressed, so it is unpacked before
                        // being parsed.
                        byte[] config = ByteUtil.gunzip(backup.configContentGzipped);
                        // A null result means no update for this device, so nothing is added for
                        // it.
                        ItemUpdate itemUpdate = BoardConfigUtils.syncUnmsStatus(device, config);
                        if(itemUpdate != null) {
                            compositeNode.addChild(itemUpdate);
                        }
                    }
                }
            }

            // No update is sent when no device produced a change; the response is 204 either way.
            if (compositeNode.hasChildren()) {
                ac2Server.sendUpdate(compositeNode);
            }
            return RestAPIHelper.createOkResponse();
        } else {
            String message = MessageFormat.format("Object with id {0} not found.", deviceIds);
            return ErrorHandler.createErrorResponse(message, "not_found_error", HttpServletResponse.SC_NOT_FOUND);
        }
    }

    /**
     * Builds a new HardwareItem from creation data. Type "ubnt" yields a Device that is validated
     * with the first validator and gets the device-only properties; any other or missing type
     * yields a ThirdpartyDevice validated with the second one. Invalid data throws
     * WebApplicationException carrying a 400. The parent is set only when given, then the shared
     * properties are copied with the new-device rule for the Web UI override flag.
     */
    public static HardwareItem createDevice(NewDeviceData deviceData, Node parent,
                                      NewDeviceDataValidator deviceUpdateValidator,
                                      DeviceDataValidator<NewDeviceData> deviceDataValidator) {
        HardwareItem hardwareItem;
        // The type string decides both which validator applies and which class is instantiated.
        if (isUbntDevice(deviceData)) {
            RequestValidator.Status status = deviceUpdateValidator.validate(deviceData);
            if (!status.isValid()) {
                throw new WebApplicationException(ErrorHandler.createErrorResponse(status.getError(), HttpServletResponse.SC_BAD_REQUEST));
            }

            Device device = new Device();
            updateDeviceProperties(deviceData, device);
            hardwareItem = device;
        } else {
            RequestValidator.Status status = deviceDataValidator.validate(deviceData);
            if (!status.isValid()) {
                throw new WebApplicationException(ErrorHandler.createErrorResponse(status.getError(), HttpServletResponse.SC_BAD_REQUEST));
            }
            hardwareItem = new ThirdpartyDevice();
        }
        // A null parent leaves the item unattached; the caller must attach it.
        if (parent != null) {
            hardwareItem.setParent(parent);
        }

        // Passing true marks the Web UI port as user-overridden on every newly created item.
        updateBasicHardwareItemProperties(hardwareItem, deviceData, true);

        return hardwareItem;
    }

    /**
     * Builds and serializes a DeviceData for one device with the same per-user attributes as the
     * list endpoint; any exception becomes a 500 carrying the exception message.
     */
    private Response createSingleDeviceResponse(Device device, User sessionUser) {
        try {
            DeviceData javaBeanDeviceData = new DeviceData(device);
            setItemAttributes(device, javaBeanDeviceData, sessionUser);
            return RestAPIHelper.createOkResponse(jacksonSerializer.toJson(javaBeanDeviceData));
        } catch (Exception e) {
            Loggers.HTTPD_LOG.error("Failed to serialize response.", e);
            return ErrorHandler.createErrorResponse(e.getMessage(), "internal_server_error",
                    HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Validates and applies one update entry. Device items use the update validator and also get
     * the device-only properties; other hardware items are checked with the generic validator
     * only. Invalid data throws WebApplicationException with a 400, which ends setProperties at
     * this item.
     */
    private static void updateDevice(HardwareItem hardwareItem, DeviceUpdateData deviceUpdateData,
                                     DeviceUpdateDataValidator deviceUpdateValidator,
                                     DeviceDataValidator<NewDeviceData> deviceDataValidator) {
        // The branch follows the item's real class, not the type string in the request, so a
        // "router" entry sent for a Device id is still validated and applied as a Device.
        if (hardwareItem instanceof Device) {
            Device device = (Device) hardwareItem;
            RequestValidator.Status status = deviceUpdateValidator.validate(deviceUpdateData);
            if (!status.isValid()) {
                throw new WebApplicationException(ErrorHandler.createErrorResponse(status.getError(), HttpServletResponse.SC_BAD_REQUEST));
            }
            updateDeviceProperties(deviceUpdateData, device);
        } else {
            RequestValidator.Status status = deviceDataValidator.validate(deviceUpdateData);
            if (!status.isValid()) {
                throw new WebApplicationException(ErrorHandler.createErrorResponse(status.getError(), HttpServletResponse.SC_BAD_REQUEST));
            }
        }

        // Shared properties are applied after the device-only ones, so setUserOverriddenFlag
        // compares against the port and HTTPS values just written.
        updateBasicHardwareItemProperties(hardwareItem, deviceUpdateData, false);
    }

    /*
     * Only items with type ubnt performs this.
     */
    private static <T extends NewDeviceData> void updateDeviceProperties(T deviceUpdateData, Device device) {
        // A null field means "leave unchanged"; ports are applied only when positive, so 0 or a
        // negative value keeps the stored port.
        if (deviceUpdateData.sshPort != null && deviceUpdateData.sshPort > 0) {
            device.setSshPort(deviceUpdateData.sshPort);
        }

        // The same positive-only rule as the SSH port applies to the Web UI port.
        if (deviceUpdateData.httpPort != null && deviceUpdateData.httpPort > 0) {
            device.setWebUiPort(deviceUpdateData.httpPort);
        }

        if (deviceUpdateData.useHttps != null) {
            device.setUseHttps(deviceUpdateData.useHttps);
        }

        // When the override object is present its ip is always written, even if null; its port is
        // written only when non-null and otherwise keeps the stored value.
        if (deviceUpdateData.overriddenServerAddress != null) {
            device.setOverridenServerAddress(deviceUpdateData.overriddenServerAddress.ip);
            if (deviceUpdateData.overriddenServerAddress.port != null) {
                device.setOverridenServerPort(deviceUpdateData.overriddenServerAddress.port);
            }
        }

        // Stored as 1 for true and 0 for false, the reverse of the mapping in getProperties.
        if (deviceUpdateData.membershipTypeGateway != null) {
            device.setSimulatedFlag(deviceUpdateData.membershipTypeGateway ? 1 : 0);
        }

        if (deviceUpdateData.lockIpAddress != null) {
            device.setIpAddressLocked(deviceUpdateData.lockIpAddress);
        }

        if (deviceUpdateData.connectedDirectly != null) {
            device.setConnectsDirectly(deviceUpdateData.connectedDirectly);
        }
    }

    /**
     * Copies the fields common to all hardware items. Null fields are left unchanged; an empty
     * description or tag clears the stored value by writing null, and an empty ip is ignored. The
     * uplink type is applied only when the item is unlocked or the request unlocks it, and the new
     * lock state is written after that check.
     */
    private static <T extends NewDeviceData> void updateBasicHardwareItemProperties(HardwareItem hardwareItem,
                                                                              T deviceUpdateData,
                                                                              boolean newDevice) {
        // A null or empty ip keeps the stored address, so a blank field cannot clear it.
        if (deviceUpdateData.ip != null && !deviceUpdateData.ip.isEmpty()) {
            hardwareItem.setIp(deviceUpdateData.ip);
        }

        // Unlike ip, an empty domain name is written as is.
        if (deviceUpdateData.domainName != null) {
            hardwareItem.setDomainName(deviceUpdateData.domainName);
        }

        // Runs before the lock and tag changes; it only reads and writes the Web UI override flag.
        setUserOverriddenFlag(hardwareItem, newDevice, deviceUpdateData);

        // An empty string becomes null, so sending "" removes the description while omitting the
        // field keeps it.
        if (deviceUpdateData.description != null) {
            hardwareItem.setDescription(deviceUpdateData.description.isEmpty() ? null : deviceUpdateData.description);
        }

        // While the topology position stays locked, uplinkType setting is not allowed.
        if (!hardwareItem.isLockedTopologyPosition() || (deviceUpdateData.lockPositionInTopology != null && !deviceUpdateData.lockPositionInTopology)) {
            // The lock check above uses the stored lock state, which is only changed below. For
            // example an unlocked item with lockPositionInTopology=true and uplinkType set gets
            // the new uplink type and is then locked; a locked item with the field absent keeps
            // its uplink type.
            if (deviceUpdateData.uplinkType != null) {
                hardwareItem.setUplinkType(deviceUpdateData.uplinkType);
            }
        }

        // The lock state is written after the uplink decision, so a request can change both in one
        // call.
        if (deviceUpdateData.lockPositionInTopology != null) {
            hardwareItem.setLockedTopologyPosition(deviceUpdateData.lockPositionInTopology);
        }

        // An empty tag clears it; the computed tag is invalidated so later computeTag calls
        // rebuild it from the new value.
        if (deviceUpdateData.tag != null) {
            hardwareItem.setCustomTag(deviceUpdateData.tag.isEmpty() ? null : deviceUpdateData.tag);
            hardwareItem.invalidateComputedTag();
        }
    }

    /**
     * Adds per-user data to a serialized item: whether the server holds an item entry for this id
     * (hasAuthInfo), the tag computed for this user, the parent's tag when the parent is itself a
     * hardware item, and the user's permissions on the item.
     */
    private void setItemAttributes(HardwareItem item, HardwareItemData deviceData, User sessionUser) {
        // The flag is true exactly when getItem returns non-null for this id.
        deviceData.status.hasAuthInfo = ac2Server.getItem(item.id) != null;
        deviceData.summary.deviceNodeName = item.computeTag(sessionUser);
        // The computed tag is stored in two places: the summary field and the properties map under
        // "deviceTag".
        deviceData.properties.put("deviceTag", deviceData.summary.deviceNodeName);
        // Items whose parent is not a HardwareItem get no "topologyBranch" property.
        if (item.getParent() instanceof HardwareItem) {
            deviceData.properties.put("topologyBranch", ((HardwareItem) item.getParent()).computeTag(sessionUser));
        }
        deviceData.permissions = RolesEndPoint.getPermissionsList(item.id, sessionUser);
    }

    /**
     * Decides whether the Web UI port counts as set by the user. New items are always marked; an
     * existing item that is already marked stays marked; otherwise it is marked when the stored
     * port or HTTPS flag differs from the request, with a missing port counted as 0 and missing
     * HTTPS as false.
     */
    private static void setUserOverriddenFlag(HardwareItem hardwareItem, boolean isNewDevice, NewDeviceData deviceUpdateData) {
        if (isNewDevice) {
            hardwareItem.setUserOverriddenWebUiPort(true);
        } else if (!hardwareItem.isUserOverriddenWebUiPort()) {
            boolean customPortOrHttps = false;
            // Compared after updateDeviceProperties ran for Devices. For example a stored port of
            // 80 with httpPort=8080 was already set to 8080, so the values match; with httpPort
            // absent the stored 80 differs from 0 and the item becomes marked.
            if (hardwareItem.getWebUiPort() != (deviceUpdateData.httpPort == null ? 0 : deviceUpdateData.httpPort)) {
                customPortOrHttps = true;
            }
            // A missing useHttps counts as false, so an item stored with HTTPS on is marked when
            // the request omits the field.
            if (hardwareItem.isUseHttps() != (deviceUpdateData.useHttps == null ? false : deviceUpdateData.useHttps)) {
                customPortOrHttps = true;
            }
            hardwareItem.setUserOverriddenWebUiPort(customPortOrHttps);
        }
    }

    /**
     * The constant is on the left, so a null type compares false and the data is handled as a
     * third-party device.
     */
    private static boolean isUbntDevice(NewDeviceData deviceUpdateData) {
        return DeviceType.ubnt.toString().equals(deviceUpdateData.type);
    }

    /**
     * Adds the node when it is a HardwareItem and then recurses into every child, whether or not
     * the node itself was added, so hardware items below plain grouping nodes are found too.
     */
    private static void collectDevices(Collection<HardwareItem> resultList, Node node) {
        if (node instanceof HardwareItem) {
            resultList.add((HardwareItem) node);
        }
        node.getChildren().forEach(subNode -> {
            collectDevices(resultList, subNode);
        });
    }

    /**
     * Gathers the ids of every alert the manager holds for the device and removes them in one
     * deleteAlerts call; with no alerts an empty list is passed.
     */
    private void deleteAlerts(Device device) {
        AlertManager alertManager = ac2Server.getSettingsFactory();
        List<Alert> deviceAlerts = alertManager.getAlerts(device.id);
        List<Integer> alertIds = deviceAlerts.stream().map(alert -> alert.getId()).collect(Collectors.toList());
        alertManager.deleteAlerts(alertIds);
    }

    /**
     * Maps the request scale to a reader: seconds and minutes to their own readers, and every
     * other value to the hours reader.
     */
    private StatisticsDataReader getStatisticsDataReader(AbstractMetricRequest metricRequest) {
        StatisticsDataReader reader;
        switch (metricRequest.scale) {
            case seconds:
                reader = secondsDataReaders;
                break;
            case minutes:
                reader = minutesDataReaders;
                break;
            default:
                reader = hoursDataReaders;
        }
        return reader;
    }

    /**
     * Reads series data starting with the given reader and moves along readersChain while the
     * first data set has fewer than MIN_POINTS_COUNT points. The data from the last reader used is
     * returned, so with every reader sparse the result comes from the seconds reader. For example
     * starting at minutes with 20 points, it reads seconds next and then stops because no reader
     * follows.
     */
    private MetricsData[] getSeriesData(
            Device device,
            StatisticsDataReader reader,
            long from,
            long to,
            List<TaggedFieldWrapper> taggedFieldWrappers) {
        MetricsData[] darasets = null;
        String mgsTemplate = "Using ''{0}'' reader to extract charts data.";
        String mgs = mgsTemplate;
        while (reader != null) {
            // Only the first data set's count is checked; the loop stops reading as soon as it
            // holds at least MIN_POINTS_COUNT points.
            if (darasets == null || darasets[0].count < MIN_POINTS_COUNT) {
                Loggers.serverLog.debug(MessageFormat.format(mgs, reader.getScale().name));
                darasets = reader.getDataPoints(from, to, device.id, taggedFieldWrappers);
                // Fall back to the next reader in the chain
                reader = getNextReader(reader);
                // The next debug line names the reason for falling back, for example "found: 20
                // points"; the doubled quotes in the template are MessageFormat's escape for a
                // literal single quote.
                mgs = "Not enough data points (min. expected: " + MIN_POINTS_COUNT + ", found: " + darasets[0].count + " points). " + mgsTemplate;
            } else {
                break;
            }
        }
        return darasets;
    }

    /**
     * Returns the reader after the given one in readersChain, or null after the last one. For
     * example hours (index 0) gives minutes, minutes gives seconds, and seconds (index 2) yields
     * index 3, which equals the size, so null ends the fallback loop.
     */
    private StatisticsDataReader getNextReader(StatisticsDataReader reader) {
        int readerIdx = readersChain.indexOf(reader);
        readerIdx++; // Pick next reader in sequence
        if (readerIdx >= readersChain.size()) {
            return null;
        }
        return readersChain.get(readerIdx);
    }

    /**
     * Visitor that picks the output class by the item's model type: a ThirdpartyDevice gets a
     * plain HardwareItemData and a Device gets the richer DeviceData, each written into slot 0 of
     * the array passed with accept, before the adapter's own visit runs.
     */
    static class DeviceDataVisitor extends ModelVisitorAdapter<HardwareItemData[]> {

    	@Override
    	public void visit (ThirdpartyDevice d, HardwareItemData[] data) {
    		data[0] = new HardwareItemData(d);
    		super.visit(d,data);
    	}

    	@Override
    	public void visit (Device d, HardwareItemData[] data) {
    		data[0] = new DeviceData(d);
    		super.visit(d,data);
    	}
    }

    /**
     * Response body of the device list: the converted items, their count and the time the list was
     * built.
     */
    static class DeviceList implements DataObject {
    	public HardwareItemData[] results;
    	public int count;
    	Date lastTimeTopologyUpdated;

    	DeviceList() {
    		// Starts with an empty array so a list that is never filled serializes as an empty
    		// results array, not null.
    		this.results = new HardwareItemData[0];
    	}
    }

    /**
     * Type strings used in request and response data: "ubnt" marks a Device and "router" any other
     * hardware item; isUbntDevice compares against the first.
     */
    public enum DeviceType {
    	ubnt, router

    }
}
