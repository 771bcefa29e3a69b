/*
 * Serves the /tasks REST resource, which lists, inspects, creates, cancels, repeats and schedules
 * server jobs kept as AbstractTask nodes in the server's node tree. Each handler first resolves
 * the session user and requires MANAGE_DEVICES. getTasks is the one exception: without that
 * permission it answers with an empty list instead of an error. A POST body is parsed into
 * NewTaskData with typed arguments, and createNewTask switches on the task name to build the
 * concrete task. The task is then either parked under the scheduled-tasks group or started at once
 * through createTaskSession. All validators and the task collection are built once in the
 * constructor and share one serializer and server reference.
 */
package com.alvavia.lib.rest.v1.tasks;

import com.google.gson.GsonBuilder;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.AddDeviceTask;
import com.alvavia.ac.model.tasks.ApplyConfigurationTask;
import com.alvavia.ac.model.tasks.CleanMalwareTask;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.model.tasks.CredentialsCheckTask;
import com.alvavia.ac.model.tasks.DeleteTask;
import com.alvavia.ac.model.tasks.DiscardConfigurationTask;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.model.tasks.ManageTask;
import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.ac.model.tasks.ReattachTask;
import com.alvavia.ac.model.tasks.RebootTask;
import com.alvavia.ac.model.tasks.ReconnectTask;
import com.alvavia.ac.model.tasks.ResolveTopologyTask;
import com.alvavia.ac.model.tasks.RestoreTask;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.model.tasks.SyncLocationTask;
import com.alvavia.ac.model.tasks.TaskMessage;
import com.alvavia.ac.model.tasks.UnmanageTask;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.TimeUnit;
import com.alvavia.lib.rest.json.GsonSerializer;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.json.JsonStringXssDeserializer;
import com.alvavia.lib.rest.v1.configuration.ConfigurationEndPoint;
import com.alvavia.lib.rest.v1.configuration.ConfigurationModelValidator;
import com.alvavia.lib.rest.v1.devices.DeviceDataValidator;
import com.alvavia.lib.rest.v1.devices.DevicesEndPoint;
import com.alvavia.lib.rest.v1.devices.NewDeviceDataValidator;
import com.alvavia.lib.rest.v1.devices.model.NewDeviceData;
import com.alvavia.lib.rest.v1.firmware.FirmwareEndPoint;
import com.alvavia.lib.rest.v1.permissions.RolesEndPoint;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.tasks.model.CredentialsData;
import com.alvavia.lib.rest.v1.tasks.model.NewTaskData;
import com.alvavia.lib.rest.v1.tasks.model.TasksListData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.ArgumentsDataDeserializer;
import com.alvavia.lib.rest.v1.tasks.model.arguments.ClearMalwareArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.ConfigurationArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.CredentialArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.DeviceArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.DiscoveryArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.FirmwareArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.PingArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.ReconnectArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.RestoreConfigurationsArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.SchedulingInfo;
import com.alvavia.lib.rest.v1.tasks.model.arguments.SpeedTestArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.StopMonitoringDeviceArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.TopologyArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.details.TaskDetailsData;
import com.alvavia.lib.rest.v1.tasks.model.response.ScheduledTaskStatusData;
import com.alvavia.lib.rest.v1.tasks.model.response.TaskStatusData;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;
import com.alvavia.lib.tree.Node;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import unnamed.ActionLogger;
import unnamed.AirControlServer;
import unnamed.ByteUtil;
import unnamed.DeviceConfig;
import unnamed.DeviceConfiguration;
import unnamed.DeviceCredentials;
import unnamed.EncodedBytesOne;
import unnamed.GsonFactory;
import unnamed.LocalizedMessage;
import unnamed.Loggers;
import unnamed.Filter;
import unnamed.ServerController;
import unnamed.TimeUtil;
import unnamed.WirelessSettings;

/**
 * Endpoint providing access to jobs
 */
@Path("/tasks")
@Singleton
public class TasksEndPoint {

    /**
     * MessageFormat pattern in which the doubled single quotes print literal quotes, so id 42
     * renders as "Job with id '42' not found."; package-private and paired with
     * JOB_NOT_FOUND_ERROR_KEY.
     */
    static final String JOB_NOT_FOUND_MESSAGE = "Job with id ''{0}'' not found.";
    static final String JOB_NOT_FOUND_ERROR_KEY = "job_not_found";
    /**
     * Error key and message pattern returned with status 400 when a job's canBeRepeated() is
     * false; {0} receives the job's simple class name.
     */
    private static final String JOB_REPEAT_NOT_SUPPORTED = "job_repeat_not_supported";
    private static final String JOB_REPEAT_NOT_SUPPORTED_MESSAGE = "Job repeat not supported for {0}.";

    /**
     * Server instance taken once from AirServerLauncher; every lookup, session start and node
     * update in this endpoint goes through it.
     */
    private AirControlServer acServer;
    /**
     * Collection built from the task nodes found at construction time; getTasks does its time,
     * page and status filtering through it.
     */
    private TasksCollection tasks;
    /**
     * Gson-backed serializer with ArgumentsDataDeserializer registered for NewTaskData. The casts
     * of taskData.args in createNewTask rely on that deserializer producing the argument class
     * that matches the task name.
     */
    private JsonSerializer gson;

    /**
     * Validators for device, IP range, scheduling and configuration input; all are built with the
     * same serializer and server reference as the endpoint.
     */
    private NewDeviceDataValidator newDeviceValidator;
    private DeviceDataValidator<NewDeviceData> deviceDataValidator;
    private IPRangeValidator ipRangeValidator;
    private SchedulingInfoValidator schedulingInfoValidator;
    private ConfigurationModelValidator configurationModelValidator;

    /**
     * Runs once, because the resource is a singleton, so the task list handed to TasksCollection
     * is gathered from the tree a single time.
     */
    public TasksEndPoint() {
        this.acServer = AirServerLauncher.getServer();
        GsonBuilder gsonBuilder = GsonFactory.createGsonBuilder();
        // The adapter must be registered before the builder is wrapped in GsonSerializer, or
        // NewTaskData would be parsed without its typed arguments.
        gsonBuilder.registerTypeAdapter(NewTaskData.class, new ArgumentsDataDeserializer());
        gson = new GsonSerializer(gsonBuilder);
        // Walks the whole node tree from the root and collects every AbstractTask node.
        List<AbstractTask> tasks = acServer.getRoot().collectNodesByClass(AbstractTask.class);
        this.tasks = new TasksCollection(acServer, tasks);
        this.newDeviceValidator = new NewDeviceDataValidator(gson, acServer);
        this.deviceDataValidator = new DeviceDataValidator<>(gson, acServer);
        this.ipRangeValidator = new IPRangeValidator(gson, acServer);
        this.schedulingInfoValidator = new SchedulingInfoValidator(gson, acServer);
        this.configurationModelValidator = new ConfigurationModelValidator(gson, acServer);
    }

    /**
     * Returns the list of existing jobs.
     *
     * @param pageSize      optional page size
     * @param afterTaskId   optional parameter used to filter returned tasks. If present only tasks started
     *                      since the start of the given task are returned.
     * @param taskStatus    optional parameter used to filter jobs based on their status
     * @param time          optional parameter used to select period of time from which filter will be applied
     * @param request       HTTP request
     * @return              if current user has MANAGE_DEVICES permission list of jobs
     *                      based on applied filters is returned, otherwise an empty list.
     */
    @GET
    public Response getTasks(@QueryParam("size") Integer pageSize,
                             @QueryParam("afterTaskId") Integer afterTaskId,
                             @QueryParam("status") String taskStatus,
                             @QueryParam("time") String time,
                             @Context HttpServletRequest request) {

        // A user without MANAGE_DEVICES still gets 200 with an empty TasksListData. The other
        // handlers instead call checkPermission.
        User user = UsersEndPoint.getSessionUser(request);
        if (!RolesEndPoint.hasPermission(user, Permissions.MANAGE_DEVICES)) {
            return RestAPIHelper.createOkResponse(gson.toJson(new TasksListData<>(new TreeSet<>(), TaskStatusData::new)));
        }

        // The logger brackets the request; logEnd sits in the finally block, so the end is logged
        // even when a validator throws.
        ActionLogger actionLogger = new ActionLogger(Loggers.serverLog, "Get Events", user.getNodeName());
        actionLogger.logStart();
        try {
            TaskQueryParametersValidator taskQueryValidator = new TaskQueryParametersValidator();

            // Zero means no lower time bound; the selection below only applies a bound when the
            // value is greater than zero.
            int timestamp = 0;
            if (time != null) {
                // Validation runs before TimeUnit.valueOf, which throws IllegalArgumentException
                // for a name matching no constant. The string is lower-cased first, so "DAY" and
                // "day" resolve to the same constant.
                taskQueryValidator.validateTime(time);
                TimeUnit timeUnit = TimeUnit.valueOf(time.toLowerCase());
                if (!TimeUnit.all.equals(timeUnit)) {
                    // The unit's value is subtracted from the current millisecond clock. For
                    // example, a value of 86,400,000 gives the timestamp of the moment one day
                    // ago. The constant all leaves the bound at zero.
                    timestamp = TimeUtil.millisToTimestamp(System.currentTimeMillis() - timeUnit.getValue());
                }
            }
            // When both parameters are given, the later bound wins. For example, a time bound of
            // 1000 and a task start of 1500 give 1500.
            if (afterTaskId != null) {
                // The validator resolves the id against the server; the result is cast to
                // AbstractTask so its start time can be read.
                AbstractTask afterTask = (AbstractTask) taskQueryValidator.validateId(afterTaskId, acServer);
                timestamp = Math.max(afterTask.getStartTime(), timestamp);
            }
            // Called even when taskStatus is null, so the validator decides how an absent status
            // is treated.
            taskQueryValidator.validateStatus(taskStatus);

            // Start from either the tasks after the timestamp or all tasks. Then paging (which
            // also receives the status, possibly null) or a status-only filter narrows that set.
            // Without size and status, the time-filtered set is returned as is.
            NavigableSet<AbstractTask> resultTasks;
            if (timestamp > 0) {
                resultTasks = tasks.getTasks(timestamp);
            } else {
                resultTasks = tasks.getTasks();
            }
            if (pageSize != null) {
                resultTasks = tasks.getTasks(pageSize, taskStatus, resultTasks);
            } else if (taskStatus != null) {
                resultTasks = tasks.getTasks(taskStatus, resultTasks);
            }

            // Each task in the set is mapped to TaskStatusData by the constructor reference before
            // serialization.
            return RestAPIHelper.createOkResponse(gson.toJson(new TasksListData<AbstractTask>(resultTasks, TaskStatusData::new)));
        } finally {
            actionLogger.logEnd();
        }
    }

    /**
     * Returns information about specified job.
     *
     * @param taskId    must represent an existing job
     * @param request   HTTP request
     */
    @GET
    @Path("{taskId}")
    public Response getTask(@PathParam("taskId") int taskId, @Context HttpServletRequest request) {

        // checkPermission is used here instead of hasPermission, so a user without MANAGE_DEVICES
        // never reaches the lookup.
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);

        // A missing id and an id that belongs to a non-task node both fail the instanceof test
        // below and give the same 404.
        Node node = acServer.getNodeById(taskId);

        if (!(node instanceof AbstractTask)) {
            // The id is turned into a string first, because MessageFormat would format an int with
            // locale grouping, e.g. 1234 as "1,234".
            final String msg = MessageFormat.format(JOB_NOT_FOUND_MESSAGE, Integer.toString(taskId));
            return ErrorHandler.createErrorResponse(msg, JOB_NOT_FOUND_ERROR_KEY, 404);
        }

        AbstractTask task = (AbstractTask) node;
        TaskStatusData taskStatusData = new TaskStatusData(task);
        return RestAPIHelper.createOkResponse(gson.toJson(taskStatusData));
    }

    /**
     * Returns detailed information about specified job
     *
     * @param taskId    must exists
     * @param request   HTTP request
     */
    @GET
    @Path("{taskId}/details")
    public Response getTaskDetails(@PathParam("taskId") int taskId, @Context HttpServletRequest request) {
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);

        Node node = acServer.getNodeById(taskId);

        if (!(node instanceof AbstractTask)) {
            final String msg = MessageFormat.format(JOB_NOT_FOUND_MESSAGE, Integer.toString(taskId));
            return ErrorHandler.createErrorResponse(msg, JOB_NOT_FOUND_ERROR_KEY, 404);
        }

        AbstractTask task = (AbstractTask) node;
        // Same lookup and 404 rule as getTask, but the task is serialized as TaskDetailsData
        // instead of TaskStatusData.
        TaskDetailsData jsonDataTaskDetails = new TaskDetailsData(task);
        return RestAPIHelper.createOkResponse(gson.toJson(jsonDataTaskDetails));
    }

    /**
     * Executes new job with specified jobname.
     *
     * @param jsonData Can represent both, scheduled and non scheduled job
     * @param request HTTP request
     */
    @POST
    public Response executeNewTask(String jsonData, @Context HttpServletRequest request) {
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);

        // The registered ArgumentsDataDeserializer fills task.args with a typed subclass; fromJson
        // yields null for an empty body, which is answered with 400.
        NewTaskData task = gson.fromJson(jsonData, NewTaskData.class);
        if (task == null) {
            return ErrorHandler.createErrorResponse("Invalid request format.", "invalid_request_format_error", 400);
        }
        // The name is stripped before createNewTask passes it to TaskType.valueOf.
        task.name = JsonStringXssDeserializer.stripXSS(task.name);

        // Throws WebApplicationException with a prepared 400 or 404 response when arguments fail
        // validation or the name has no case.
        AbstractTask abstractTask = createNewTask(task, user);
        // Applied after createNewTask, so it replaces the starter session id of 0 that some task
        // cases set.
        abstractTask.setStarterSessionId(task.args.getSessionId());
        SchedulingInfo schedulingInfo =  task.args.getSchedulingInfo();

        // With scheduling info the task is not started. It is validated, attached under the
        // scheduled-tasks group and returned as ScheduledTaskStatusData with status 201.
        if (schedulingInfo != null){
            schedulingInfo.scheduledTaskName = JsonStringXssDeserializer.stripXSS(schedulingInfo.scheduledTaskName);
            // Must precede setTaskSchedulingInfo, which copies the started-by user into the
            // scheduled-by user.
            abstractTask.setStartedByUser(user);
            setTaskSchedulingInfo(schedulingInfo, abstractTask, schedulingInfoValidator);
            Node scheduledTasks = acServer.getScheduledTasksGroup();
            // The parent is set before addChild, so the node is registered under the
            // scheduled-tasks group.
            abstractTask.setParent(scheduledTasks);
            acServer.addChild(abstractTask, -1);
            ScheduledTaskStatusData scheduledTaskStatusData = new ScheduledTaskStatusData(abstractTask);
            return RestAPIHelper.createOkResponse(gson.toJson(scheduledTaskStatusData), 201);
        } else {
            // Without scheduling, the session is created under the current user; the second
            // argument is true only for DiscoverTask. A non-null LocalizedMessage means the start
            // failed and is turned into an error response.
            LocalizedMessage resultMessage = RestAPIHelper.runOperationWithCurrentUser(
                    user, acServer, () -> acServer.createTaskSession(abstractTask, abstractTask instanceof DiscoverTask));
            if (resultMessage != null) {
                return ErrorHandler.createErrorResponse(resultMessage.getText(), resultMessage.getMessageCode());
            } else {
                TaskStatusData taskStatusData = new TaskStatusData(abstractTask);
                return RestAPIHelper.createOkResponse(gson.toJson(taskStatusData), 201);
            }
        }
    }

    /**
     * Cancels current job.
     *
     * @param taskId represents current jobs id
     * @param request HTTP request
     */
    @POST
    @Path("{taskId}/cancel")
    public Response cancelTask(@PathParam("taskId") int taskId, @Context HttpServletRequest request) {
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);

        Node node = acServer.getNodeById(taskId);
        if (!(node instanceof AbstractTask)) {
            final String msg = MessageFormat.format(JOB_NOT_FOUND_MESSAGE, Integer.toString(taskId));
            return ErrorHandler.createErrorResponse(msg, JOB_NOT_FOUND_ERROR_KEY, 404);
        }

        AbstractTask task = (AbstractTask) node;
        // Runs assignTask for the task and user under the current user; the lambda returns null
        // because the helper expects a result.
        RestAPIHelper.runOperationWithCurrentUser(user, acServer, () -> {
            acServer.assignTask(task, user);
            return null;
        });
        TaskStatusData taskStatusData = new TaskStatusData(task);
        // Answers 202 with the task's state as read right after the call returns.
        return RestAPIHelper.createOkResponse(gson.toJson(taskStatusData), 202);
    }

    /**
     * Runs a new instance of the specified job.
     *
     * @param taskId represents current jobs id
     * @param request HTTP request
     */
    @POST
    @Path("{taskId}/repeat")
    public Response repeatTask(@PathParam("taskId") int taskId, @Context HttpServletRequest request) {
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);

        Node node = acServer.getNodeById(taskId);
        if (!(node instanceof AbstractTask)) {
            final String msg = MessageFormat.format(JOB_NOT_FOUND_MESSAGE, Integer.toString(taskId));
            return ErrorHandler.createErrorResponse(msg, JOB_NOT_FOUND_ERROR_KEY, 404);
        }

        AbstractTask originalTask = (AbstractTask) node;
        // Tasks that report they cannot be repeated get 400, e.g. "Job repeat not supported for
        // DiscoverTask."
        if (!originalTask.canBeRepeated()) {
            final String msg = MessageFormat.format(JOB_REPEAT_NOT_SUPPORTED_MESSAGE, node.getClass().getSimpleName());
            return ErrorHandler.createErrorResponse(msg, JOB_REPEAT_NOT_SUPPORTED, 400);
        }
        // The backend builds a new task from the original's id. The response describes that new
        // task, not the original.
        AbstractTask task = RestAPIHelper.runOperationWithCurrentUser(
                user, acServer, () -> acServer.getBackend().createTask(taskId, false));
        TaskStatusData taskStatusData = new TaskStatusData(task);
        return RestAPIHelper.createOkResponse(gson.toJson(taskStatusData), 201);
    }

    /**
     * This is for scheduled tasks
     * Returns scheduling information about scheduled tasks
     * @param request HTTP request.
     */
    @GET
    @Path("scheduled")
    public Response getScheduledTasksInfo(@Context HttpServletRequest request){
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);

        Node scheduledTasksRoot = acServer.getScheduledTasksGroup();
        // Every child of the scheduled-tasks group is taken to be an AbstractTask.
        List<AbstractTask> tasks = scheduledTasksRoot.getChildren();

        // Sorted by node id, so the response lists scheduled tasks in id order; tasks with equal
        // ids would be kept only once by the set.
        TreeSet<AbstractTask> sortedTasks = new TreeSet<>(Comparator.comparingInt(t -> t.id));
        sortedTasks.addAll(tasks);
        // Each task is serialized as TaskStatusData whose args carry a SchedulingInfo rebuilt from
        // the task's current fields.
        TasksListData<AbstractTask> tasksListData = new TasksListData<>(sortedTasks, task -> {
            SchedulingInfo schedulingInfo = new SchedulingInfo(task);
            TaskStatusData taskStatusData = new TaskStatusData(task);
            taskStatusData.args.setSchedulingInfo(schedulingInfo);
            return taskStatusData;
        });

        return RestAPIHelper.createOkResponse(gson.toJson(tasksListData));
    }

    /**
     * This is for scheduled tasks
     * The method updates scheduling information about scheduled task
     *
     * @param taskId    must represent an existing task which is scheduled
     * @param newSchedulingInfo new scheduling information
     * @param request   HTTP request.
     */
    @PATCH
    @Path("{taskId}/scheduled")
    public Response updateTaskSchedulingInfo(@PathParam("taskId") int taskId, SchedulingInfo newSchedulingInfo,
                                             @Context HttpServletRequest request) {
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);

        // findInstanceOf resolves the id as an AbstractTask before the body is checked.
        AbstractTask task = RestAPIHelper.findInstanceOf(taskId, acServer, AbstractTask.class);
        // An invalid body gets 400 here; setTaskSchedulingInfo checks it again and would throw on
        // failure.
        RequestValidator.Status result = schedulingInfoValidator.validate(newSchedulingInfo);
        if (result.isValid()) {
            setTaskSchedulingInfo(newSchedulingInfo, task, schedulingInfoValidator);
            // updateNode runs after the fields are applied, and the reply is rebuilt from the
            // task, so it shows the values that were set.
            acServer.updateNode(task);
            SchedulingInfo schedulingInfo = new SchedulingInfo(task);
            return RestAPIHelper.createOkResponse(gson.toJson(schedulingInfo));
        } else {
            return ErrorHandler.createErrorResponse(result.getError(), 400);
        }
    }

    /**
     * Deletes the scheduled job.
     *
     * @param taskId represents id of the job which should be removed from scheduled tasks container.
     * @param request HTTP request
     */
    @DELETE
    @Path("{taskId}/scheduled")
    public Response deleteScheduledTask(@PathParam("taskId") int taskId, @Context HttpServletRequest request){
        User user = UsersEndPoint.getSessionUser(request);
        RolesEndPoint.checkPermission(user, Permissions.MANAGE_DEVICES);

        AbstractTask task = RestAPIHelper.findInstanceOf(taskId, acServer, AbstractTask.class);
        // Only a task whose parent is the scheduled-tasks group can be deleted here; any other
        // task gets a 404, just like an unknown id.
        if (task.parentId != acServer.getScheduledTasksGroup().id) {
            return ErrorHandler.createErrorResponse(MessageFormat.format("Object with id {0} not found.", taskId), "not_found_error",
                    404);
        } else {
            acServer.deleteNode(task);
            // Empty 200 response after the node has been deleted.
            return RestAPIHelper.createOkResponse();
        }

    }

    /**
     * TaskType.valueOf throws IllegalArgumentException for a name that matches no constant. The
     * error at the end is reached only for a constant that has no case here. Each cast of
     * taskData.args assumes the deserializer chose the argument class for that name.
     */
    private AbstractTask createNewTask(NewTaskData taskData, User user) {
        TaskType taskType = TaskType.valueOf(taskData.name);
        switch (taskType) {
            case save_configuration: {
                return createSaveConfigurationTask(user, ((ConfigurationArgumentsData) taskData.args).configuration);
            }
            case restore_configuration: {
                RestoreConfigurationsArgumentsData args = (RestoreConfigurationsArgumentsData) taskData.args;
                // Configuration ids that are null or not integers are dropped before the backups
                // are looked up.
                Collection<ConfigurationBackup> backups = getConfigInfo(args.configuration_ids);
                return new RestoreTask(backups, acServer);
            }
            case apply_configuration: {
                List<Device> devices = getDevices(((DeviceArgumentsData) taskData.args).device_ids);
                ApplyConfigurationTask task = new ApplyConfigurationTask();
                task.addNodes(devices, acServer, false);
                task.setStartedByUser(user);
                return task;
            }
            case discard_configuration: {
                List<Device> devices = getDevices(((DeviceArgumentsData) taskData.args).device_ids);
                DiscardConfigurationTask task = new DiscardConfigurationTask();
                task.addNodes(devices, acServer, false);
                task.setStartedByUser(user);
                return task;
            }
            case reattach_device: {
                List<Device> devices = getDevices(((DeviceArgumentsData) taskData.args).device_ids);
                ReattachTask task = new ReattachTask();
                task.addNodes(devices, acServer, true);
                task.setStartedByUser(user);
                return task;
            }
            case speed_test: {
                SpeedTestArgumentsData args = (SpeedTestArgumentsData) taskData.args;
                List<Device> devices = getDevices(args.device_ids);
                SpeedTask task = new SpeedTask();
                // Devices are attached with startWith instead of addNodes. The direction, the
                // duration and the target node from branchId are then set on the task.
                task.startWith(devices, acServer, false);

                task.setDuration(args.duration);
                task.setType(args.getDirection());
                task.setToNode((PlaceableNode) acServer.getNodeById(args.branchId));
                return task;
            }
            case ping: {
                PingArgumentsData args = (PingArgumentsData) taskData.args;
                List<Device> devices = getDevices(args.device_ids);
                PingTask task = new PingTask();
                task.addNodes(devices, acServer, false);
                // The ping count is taken from the args' duration field; the target node is looked
                // up by branchId and cast to PlaceableNode.
                task.setPingCount(args.duration);
                task.setToNode((PlaceableNode) acServer.getNodeById(args.branchId));
                return task;
            }
            case sync_gps_location: {
                List<Device> devices = getDevices(((DeviceArgumentsData) taskData.args).device_ids);
                SyncLocationTask locationTask = new SyncLocationTask();
                locationTask.addNodes(devices, acServer, true);
                return locationTask;
            }
            case clean_malware: {
                ClearMalwareArgumentsData args = (ClearMalwareArgumentsData) taskData.args;
                List<Device> devices = getDevices(args.device_ids);
                // The constructor gets the negation of args.clear, so clear=true passes false.
                CleanMalwareTask task = new CleanMalwareTask(!args.clear);
                task.addNodes(devices, acServer, true);
                return task;
            }
            case add_device_manually: {
                NewDeviceData newDeviceData = (NewDeviceData) taskData.args;
                // The parent is looked up by the id in the request; createDevice builds the
                // hardware item with the two device validators.
                Node parent = acServer.getNodeById(newDeviceData.parentId);

                HardwareItem newDevice = DevicesEndPoint.createDevice(newDeviceData, parent, newDeviceValidator, deviceDataValidator);
                return createAddDeviceTask(newDeviceData, parent, newDevice);
            }
            case update_group_firmware: {
                FirmwareArgumentsData args = (FirmwareArgumentsData) taskData.args;
                // The firmwares map is keyed by device id with a short version string as value;
                // its keys select the devices.
                List<Device> devices = getDevices(args.firmwares.keySet());

                UpdateFirmwareTask task = new UpdateFirmwareTask();
                // startFirmwareUpdate must run first, because it creates the per-device items that
                // initFirmwareUpgradeTaskItems fills in.
                task.startFirmwareUpdate(devices, acServer, false);

                initFirmwareUpgradeTaskItems(task, args.firmwares);
                return task;
            }
            case check_credentials: {
                CredentialArgumentsData idArgs = (CredentialArgumentsData) taskData.args;
                // Stored credentials are updated before the check task is built; only devices that
                // resolve are checked.
                List<Device> devices = setDeviceCredentials(idArgs.credentials);
                CredentialsCheckTask task = new CredentialsCheckTask();
                task.addNodes(devices, acServer, true);
                return task;
            }
            case delete: {
                // Unlike the other cases, delete accepts any HardwareItem that is not removed, not
                // just Device nodes.
                List<HardwareItem> nodes = getNodes(
                        ((DeviceArgumentsData) taskData.args).device_ids,
                        HardwareItem.class,
                        i -> !i.isRemoved());
                DeleteTask task = new DeleteTask();
                task.addNodes(nodes, acServer, true);
                task.setStartedByUser(user);
                return task;
            }
            case reconnect: {
                ReconnectArgumentsData args = (ReconnectArgumentsData) taskData.args;
                List<Device> devices = getDevices(args.device_ids);
                ReconnectTask task = new ReconnectTask();
                task.addNodes(devices, acServer, false);
                task.setStartedByUser(user);
                task.setForceReplaceDevice(args.forceReplaceDevice);
                return task;
            }
            case start_monitoring: {
                List<Device> devices = getDevices(((DeviceArgumentsData) taskData.args).device_ids);
                ManageTask task = new ManageTask();
                // This 0 is later overwritten by executeNewTask with the session id from the
                // arguments.
                task.setStarterSessionId(0);
                task.addNodes(devices, acServer, false);
                task.setStartedByUser(user);
                return task;
            }
            case stop_monitoring: {
                StopMonitoringDeviceArgumentsData args = (StopMonitoringDeviceArgumentsData) taskData.args;
                List<Device> devices = getDevices(args.device_ids);
                UnmanageTask task = new UnmanageTask();
                task.setStarterSessionId(0);
                task.addNodes(devices, acServer, false);
                task.setStartedByUser(user);
                task.setForcedStop(args.force_stop);
                return task;
            }
            case reboot: {
                List<Device> devices = getDevices(((DeviceArgumentsData) taskData.args).device_ids);
                RebootTask task = new RebootTask();
                task.addNodes(devices, acServer, false);
                task.setStartedByUser(user);
                return task;
            }
            case resolve_topology: {
                TopologyArgumentsData args = (TopologyArgumentsData) taskData.args;

                ResolveTopologyTask task = new ResolveTopologyTask();
                // A root_id of 0 selects the topology root and is written back into args.
                if (args.root_id == 0) {
                    args.root_id = acServer.getTopologyRoot().id;
                }
                // Topology resolution starts from one node, the chosen root cast to PlaceableNode.
                task.addNodes(Collections.singletonList((PlaceableNode) acServer.getNodeById(args.root_id)), acServer, false);
                task.setDescendSubNets(args.options.descend_gateways);
                task.setStartMonitoringDevices(args.options.monitor_devices);
                task.setStartedByUser(user);
                task.setStarterSessionId(0);

                return task;
            }
            case discovery: {
                DiscoverTask task = new DiscoverTask();
                // Discovery gets no device list; its scope comes from the root node and the IP
                // ranges set below.
                task.addNodes(null, acServer, false);
                DiscoveryArgumentsData args = (DiscoveryArgumentsData) taskData.args;

                // Any root_id of zero or less falls back to the topology root.
                task.setFromTopologyNodeId(args.root_id > 0 ? args.root_id : acServer.getTopologyRoot().id);

                // IP ranges are validated after the task exists; a failure aborts creation with
                // 400 and the task is never returned.
                RequestValidator.Status result = ipRangeValidator.validate(args);
                if (!result.isValid()) {
                    Response response = ErrorHandler.createErrorResponse(result.getError(), 400);
                    throw new WebApplicationException(response);
                }

                // A non-empty ip_range list means an active scan; scan type 2 is passed through
                // only when requested, any other request gives 1, and no ranges give 0.
                boolean activeScan = args.ip_range != null && !args.ip_range.isEmpty();
                if (activeScan) {
                    task.setIpRanges(args.ip_range);
                    if (args.scanType == 2) {
                        task.setScanType(2);
                    } else {
                        task.setScanType(1);
                    }
                } else {
                    task.setScanType(0);
                }

                // Subnets are descended only for a passive scan; descend_gateways=true together
                // with IP ranges gives false.
                task.setDescendSubnets(args.options.descend_gateways && !activeScan);
                task.setResolveTopology(args.options.resolve_topology);

                task.setMonitorDiscoveredDevices(args.options.monitor_devices);

                return task;
            }
        }

        String msg = MessageFormat.format("Task with name {0} not found", taskData.name);
        Response response = ErrorHandler.createErrorResponse(msg, JOB_NOT_FOUND_ERROR_KEY, 404);
        throw new WebApplicationException(response);
    }

    /**
     * Entries whose id does not resolve are skipped; resolved nodes are cast to Device and
     * returned in request order.
     */
    private List<Device> setDeviceCredentials(List<CredentialsData> credentialsData) {
        List<Device> devices = new ArrayList<>();
        for (CredentialsData credsData : credentialsData) {
            Device device = (Device) acServer.getNodeById(credsData.id);
            if (device != null) {
                devices.add(device);
                // The credentials record is fetched by the same id as the device.
                DeviceCredentials deviceCredentials = acServer.fetchItem(credsData.id);
                boolean credentialsUpdated = false;
                // Only non-null fields are applied. For example, a request carrying only a port
                // changes the device's SSH port, leaves the username and password alone, and still
                // stores the credentials.
                if (credsData.username != null) {
                    deviceCredentials.setUsername(credsData.username);
                    credentialsUpdated = true;
                }
                if (credsData.password != null) {
                    deviceCredentials.setPassword(credsData.password);
                    credentialsUpdated = true;
                }
                if (credsData.port != null) {
                    device.setSshPort(credsData.port);
                    credentialsUpdated = true;
                }
                // Only an explicit true clears the stored host key; null or false leave it.
                if (credsData.trustHostKey != null && credsData.trustHostKey) {
                    deviceCredentials.clearHostKey();
                    credentialsUpdated = true;
                }
                // Any applied change marks the credentials to be remembered and stores them; with
                // no change nothing is written.
                if (credentialsUpdated) {
                    deviceCredentials.setRemember(true);
                    acServer.storeItem(deviceCredentials);
                }
            }
        }
        return devices;
    }

    private List<Device> getDevices(Iterable<String> deviceIds) {
        return getNodes(deviceIds, Device.class, i -> !i.isRemoved());
    }

    /**
     * Null ids, ids that do not resolve to the class, and nodes rejected by the filter are
     * dropped. Order is kept and duplicate ids produce duplicate entries.
     */
    private <T extends Node> List<T> getNodes(Iterable<String> ids, Class<T> cls, Filter<T> predicate) {
        List<T> list = new ArrayList<>();
        for (String deviceId: ids) {
            if (deviceId != null) {
                T node = RestAPIHelper.getNodeFromServer(deviceId, acServer, cls);
                if (node != null && predicate.accept(node)) {
                    list.add(node);
                }
            }
        }
        return list;
    }

    /**
     * Ids that are null or fail Integer.valueOf are skipped without error, e.g. ["12", "abc",
     * null] yields [12].
     */
    private Collection<ConfigurationBackup> getConfigInfo(Iterable<String> configurationIds) {
        List<Integer> ids = new ArrayList<>();
        for (String configuration : configurationIds) {
            if (configuration == null) {
                continue;
            }
            try {
                ids.add(Integer.valueOf(configuration));
            } catch (Exception ex) {
                // nothing to do
            }
        }

        // The backend is cast to ServerController to reach the backup lookup; the result is keyed
        // by id, so repeated ids return one backup.
        ServerController backend = (ServerController) acServer.getBackend();
        Map<Integer, ConfigurationBackup> configsMap = backend.getBackupsById(ids);
        return configsMap.values();
    }

    /**
     * Each item looks up its version by the device id as a string. A device missing from the map
     * gets a null version, which is then passed to the firmware lookup.
     */
    private void initFirmwareUpgradeTaskItems(UpdateFirmwareTask task, Map<String, String> firmwares) {
        for (UpdateFirmwareTask.FwTaskItem item: task.getItems()) {
            String version = firmwares.get(Integer.toString(item.devId));
            Firmware firmware = FirmwareEndPoint.findFirmwareByShortVersion(version, task.getModel());
            if (firmware != null) {
                // On a match the item records the firmware's node id; the task's model is also
                // used in the lookup.
                item.firmwareId = firmware.id;
            } else {
                // mark the item as failed
                item.setStatus(3);
                item.setStatusMessage(new TaskMessage("fw_image_not_found_message", version));
            }
        }
    }

    /**
     * initDevice runs first, then the new hardware is fixed to the parent's branch. Monitoring is
     * always off, and the nullable Boolean flags count as false when absent.
     */
    private AddDeviceTask createAddDeviceTask(NewDeviceData addDeviceData, Node parent, HardwareItem newDevice) {
        AddDeviceTask addDeviceTask = new AddDeviceTask();
        addDeviceTask.initDevice(acServer);
        addDeviceTask.setFixedToBranchId(parent.id);
        addDeviceTask.setNewHardware(newDevice);
        addDeviceTask.setManageDevice(false);
        addDeviceTask.setRunDiscovery(addDeviceData.runDiscovery != null && addDeviceData.runDiscovery);
        addDeviceTask.setSshUserName(addDeviceData.sshUserName);
        addDeviceTask.setSshUserPassword(addDeviceData.sshPassword);
        addDeviceTask.setRememberPassword(addDeviceData.rememberSshSettings != null && addDeviceData.rememberSshSettings);

        return addDeviceTask;
    }

    /**
     * Validates and then applies scheduling fields to the task; an invalid schedule throws
     * WebApplicationException with 400. The scheduled-by user is copied from the started-by user,
     * so the caller must set that user first.
     */
    private static void setTaskSchedulingInfo(SchedulingInfo newSchedulingInfo, AbstractTask task, SchedulingInfoValidator schedulingInfoValidator) {
        RequestValidator.Status result = schedulingInfoValidator.validate(newSchedulingInfo);
        if (result.isValid()) {
            task.setTaskName(newSchedulingInfo.scheduledTaskName);
            task.setScheduledByUser(task.getStartedByUser());
            task.setStatus(1);
            // The start date is converted with TimeUtil.dateToTimestamp; periodic schedules also
            // take an end date, a period and the period unit's value.
            task.setScheduledStartTime(TimeUtil.dateToTimestamp(newSchedulingInfo.from));
            if (newSchedulingInfo.isPeriodic) {
                task.setSchedulingType(1);
                task.setScheduledEndTime(TimeUtil.dateToTimestamp(newSchedulingInfo.till));
                task.setSchedulingPeriod(newSchedulingInfo.repeatCondition.period);
                task.setSchedulingPeriodUnit(newSchedulingInfo.repeatCondition.timeUnit.getValue());
            } else {
                // One-off schedules reset the end time, period and period unit to 0, so values
                // left from an earlier periodic schedule do not remain.
                task.setSchedulingType(0);
                task.setScheduledEndTime(0);
                task.setSchedulingPeriod(0);
                task.setSchedulingPeriodUnit(0);
            }
            // inactive schedules get a distinct result code
            if (newSchedulingInfo.isActive) {
                // Active schedules get result code 0.
                task.setResult(0);
            } else {
                task.setResult(6);
            }

        } else {
            throw new WebApplicationException(ErrorHandler.createErrorResponse(result.getError(), 400));
        }
    }

    private AbstractTask createSaveConfigurationTask(User user, DeviceConfiguration deviceConfig) {
        // Builds the aggregated model from the incoming configuration; a model that fails
        // validation aborts with 400 before any task exists.
        DeviceConfig agrModel = ConfigurationEndPoint.initAgrModel(deviceConfig, user, acServer);
        RequestValidator.Status result = configurationModelValidator.validate(agrModel);
        if (!result.isValid()) {
            Response response = ErrorHandler.createErrorResponse(result.getError(), 400);
            throw new WebApplicationException(response);
        }

        List<Device> devices = new ArrayList<>();
        Map<String, byte[]> currConfigs = new HashMap<>();
        // For each device in the model, the device is collected and its serialized configuration
        // is stored under its id as a string.
        for (WirelessSettings wirelessSettings: agrModel.getDevices()) {
            devices.add(wirelessSettings.getDevice());
            currConfigs.put(String.valueOf(wirelessSettings.getDevice().getId()), wirelessSettings.serializeConfig());
        }

        ConfigureTask task = new ConfigureTask();
        task.addNodes(devices, acServer, true);
        // Test mode and its duration both follow the same changed flag on the incoming
        // configuration.
        task.setTestMode(deviceConfig.isChanged());
        if (deviceConfig.isChanged()) {
            // The duration is taken from the aggregated model's maximum value and set only in test
            // mode.
            task.setTestModeDuration(agrModel.getMaxValue());
        }

        // Fetch stage is turned off, and the per-device configurations and the aggregated model
        // are handed to the task.
        task.setFetchStage(false);
        task.setModdedConfigs(currConfigs);
        task.setAgrModel(agrModel);
        String version = agrModel.getVersion();
        if (version != null) {
            // When the model has a version, its bytes are passed through ByteUtil.encryptFramed
            // with the bytes from EncodedBytesOne and set as the new admin password value.
            task.setNewAdminPasswd(ByteUtil.encryptFramed(version.getBytes(), EncodedBytesOne.getDecoded()));
        }
        task.setStartedByUser(user);

        return task;
    }

}
