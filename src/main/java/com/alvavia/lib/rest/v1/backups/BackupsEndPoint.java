/*
 * Exposes backup management under /backups: listing, creating, uploading, downloading, deleting
 * and restoring backups. Each handler first checks that the session user holds MANAGE_SERVER. It
 * then works on the BackupStore returned by the server database's getHealth() and answers with
 * JSON built from BackupData or BackupListData. That JSON goes through a Gson instance whose Date
 * handling is set up in the constructor. An unknown backup id becomes a 404 through one shared
 * helper. Restore also needs a matching Backup node in the server's backup group.
 */
package com.alvavia.lib.rest.v1.backups;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.Backup;
import com.alvavia.lib.rest.ErrorHandler;
import com.alvavia.lib.rest.JsonDateSerializer;
import com.alvavia.lib.rest.RestAPIHelper;
import com.alvavia.lib.rest.v1.backups.model.BackupData;
import com.alvavia.lib.rest.v1.backups.model.BackupListData;
import com.alvavia.lib.rest.v1.permissions.RolesEndPoint;
import com.alvavia.lib.rest.v1.permissions.model.Permissions;
import com.alvavia.lib.rest.v1.users.UsersEndPoint;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

import unnamed.AirControlServer;
import unnamed.BackupInfo;
import unnamed.BackupStore;
import unnamed.StreamUtils;

@Singleton
@Path("/backups")
public class BackupsEndPoint {

    private static final String BACKUP_NOT_FOUND_MESSAGE = "Backup with id {0} not found.";
    private static final String BACKUP_NOT_FOUND_ERROR_KEY = "backup_not_found";

    /**
     * This is resolved once, when this singleton is constructed, and is shared by all requests.
     */
    private AirControlServer acServer = AirServerLauncher.getServer();
    private Gson gson;

    public BackupsEndPoint() {
        GsonBuilder builder = new GsonBuilder();
        // Registering JsonDateSerializer makes Date fields such as BackupData.created_on serialise
        // in its format instead of Gson's default.
        builder.registerTypeAdapter(Date.class, new JsonDateSerializer());
        gson = builder.create();
    }

    @GET
    public Response getBackups(@Context HttpServletRequest request) {
        RolesEndPoint.checkPermission(UsersEndPoint.getSessionUser(request), Permissions.MANAGE_SERVER);

        Collection<BackupInfo> backups = acServer.getDatabase().getHealth().list();
        // The sort works on a copy, so the store's own collection keeps its order; the ordering
        // comes from BackupInfo's comparator.
        ArrayList<BackupInfo> sortedBackups = new ArrayList<>((backups));
        Collections.sort(sortedBackups, BackupInfo.getComparator());

        return RestAPIHelper.createOkResponse(gson.toJson(new BackupListData(sortedBackups)));
    }

    @POST
    public Response createBackup(@Context HttpServletRequest request) {
        RolesEndPoint.checkPermission(UsersEndPoint.getSessionUser(request), Permissions.MANAGE_SERVER);

        try {
            // Any exception from the store becomes an error response with key
            // backup_creation_error, carrying the exception's toString text.
            BackupInfo entry = acServer.getDatabase().getHealth().readNext();
            return RestAPIHelper.createOkResponse(gson.toJson(new BackupData(entry)));
        } catch (Exception e)  {
            return ErrorHandler.createErrorResponse(e.toString(), "backup_creation_error");
        }
    }

    @GET
    @Path("{backup_id}/download")
    public Response downloadBackup(@PathParam("backup_id")int backupId, @Context HttpServletRequest request) {
        RolesEndPoint.checkPermission(UsersEndPoint.getSessionUser(request), Permissions.MANAGE_SERVER);

        BackupInfo backup = acServer.getDatabase().getHealth().findById(backupId);
        if (backup == null) {
            return getBackupNotFoundResponse(backupId);
        }

        // The entry's description is used as the filesystem path of the backup file. An entry
        // whose file no longer exists is reported as not found, the same as an unknown id.
        String backupPath = backup.getDescription();
        final java.nio.file.Path p = FileSystems.getDefault().getPath(backupPath);
        if (!Files.exists(p)) {
            return getBackupNotFoundResponse(backupId);
        }

        // The file is opened only when the container writes the response body, and
        // try-with-resources closes it after copying. An IOException here surfaces during
        // streaming, after the 200 status has been chosen.
        StreamingOutput out = o -> {
            File backupFile = new File(p.toString());
            try (InputStream inputStream = new FileInputStream(backupFile); BufferedInputStream in = new BufferedInputStream(inputStream)) {
                StreamUtils.copyStream(in,o);
            }
        };

        return Response.status(200).
                entity(out).
                type(MediaType.APPLICATION_OCTET_STREAM_TYPE).
                header("Content-Disposition", "attachment; filename=" + backup.getName()).
                build();
    }

    @DELETE
    @Path("{backup_id}")
    public Response deleteBackup(@PathParam("backup_id")int backupId, @Context HttpServletRequest request) throws IOException {
        RolesEndPoint.checkPermission(UsersEndPoint.getSessionUser(request), Permissions.MANAGE_SERVER);
        BackupStore store = acServer.getDatabase().getHealth();
        BackupInfo be = store.findById(backupId);
        if (be == null) {
            return getBackupNotFoundResponse(backupId);
        }
        // Deletion runs only after a successful lookup; an IOException from delete propagates out
        // of this method.
        store.delete(be);
        return RestAPIHelper.createOkResponse();
    }

    @POST
    @Path("{backup_id}/restore")
    public Response restoreBackup(@PathParam("backup_id")int backupId, @Context HttpServletRequest request) {
        RolesEndPoint.checkPermission(UsersEndPoint.getSessionUser(request), Permissions.MANAGE_SERVER);
        BackupStore store = acServer.getDatabase().getHealth();
        BackupInfo be = store.findById(backupId);
        if (be == null) {
            return getBackupNotFoundResponse(backupId);
        }

        // Restore needs both the store entry and a Backup node whose backup-info id matches; if
        // either is missing, the response is a 404.
        Backup backup = getBackupNode(backupId);
        if (backup == null) {
            return getBackupNotFoundResponse(backupId);
        }
        // Restore runs in the background so the request returns at once
        new Thread(() -> acServer.restore(backup.id)).start();
        return RestAPIHelper.createOkResponse();
    }

    @POST
    @Path("upload")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    public Response uploadBackup(@FormDataParam("file")InputStream uploadedInputStream,
                                 @FormDataParam("file")FormDataContentDisposition fileDetail,
                                 @Context HttpServletRequest request) {
        RolesEndPoint.checkPermission(UsersEndPoint.getSessionUser(request), Permissions.MANAGE_SERVER);

        byte[] bytes;
        try {
            // The whole upload is read into memory before anything is stored. Read failures get
            // invalid_backup_image_error, while failures while creating the entry get
            // backup_image_update_error.
            bytes = StreamUtils.readAll(uploadedInputStream);
        } catch (Throwable t) {
            return ErrorHandler.createErrorResponse(t.getMessage(), "invalid_backup_image_error");
        }

        try {
            BackupInfo entry = acServer.getDatabase().getHealth().create(fileDetail.getFileName(), bytes);
            return RestAPIHelper.createOkResponse(gson.toJson(new BackupData(entry)));
        } catch (Exception e) {
            return ErrorHandler.createErrorResponse(e.getMessage(), "backup_image_update_error");
        }
    }

    /**
     * MessageFormat formats the int with locale grouping, e.g. id 1234 gives "Backup with id 1,234
     * not found." in an English locale.
     */
    private static Response getBackupNotFoundResponse(int backupId) {
        return ErrorHandler.createErrorResponse(MessageFormat.format(BACKUP_NOT_FOUND_MESSAGE, backupId), BACKUP_NOT_FOUND_ERROR_KEY, 404);
    }

    /**
     * Scans the backup group's Backup nodes in order and returns the first whose backup-info id
     * equals backupId, or null when none match.
     */
    private Backup getBackupNode(int backupId) {
        for (Backup bkp : acServer.getBackupGroup().<Backup>collectNodesByClass(Backup.class)) {
            if (bkp.getBackupInfoId() == backupId) {
                return bkp;
            }
        }

        return null;
    }
}
