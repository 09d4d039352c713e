/*
 * Maps one row of the Uploads table to an upload record for a user through the Sprinkles ORM, with
 * a generated id key. The list lookups run SQL by userId, optionally also by status, and copy the
 * cursor rows into an ArrayList in modifiedDate order, oldest first; the gallery and event-capture
 * lookups load every row for the user and filter in memory by parsing each row's content JSON. The
 * status code and failedCount together define the queued, failed, uploading and processing states.
 * The content and jsonExtra columns hold JSON text that is parsed anew on each read, so edits to a
 * parsed object must be written back through a setter.
 */
package com.lornera.greenfly.sql;

import se.emilsjolander.sprinkles.Utils;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.CursorList;

import android.database.Cursor;
import android.net.Uri;

import se.emilsjolander.sprinkles.Sprinkles;
import se.emilsjolander.sprinkles.Model;
import java.util.Iterator;

import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.AutoIncrement;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

import core.common.tools.logging.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

@Table("Uploads")
public class Upload extends Model implements Serializable {

    public static final String  TAG                 =   "Upload";
    private static final long   serialVersionUID    =   -5494781355855998256L;

    @Column("content")
    private String content;
    @Column("createdDate")
    private long   createdDate;
    @Column("duration")
    private int    duration;
    @Column("failedCount")
    private int    failedCount;
    @AutoIncrement
    @Key
    @Column("id")
    private long   id;
    @Column("jsonExtra")
    private String jsonExtra;
    @Column("mediaName")
    private String mediaName;
    @Column("modifiedDate")
    private long   modifiedDate;
    @Column("path")
    private String path;
    @Column("questionId")
    private long   questionId;
    @Column("questionText")
    private String questionText;
    /**
     * Compared against UploadStatus codes (0 to 4); setStatus accepts any int without checking.
     */
    @Column("status")
    private int    status;
    @Column("statusExtra")
    private String statusExtra;
    /**
     * Stored as a raw int; UploadType.getType supplies the codes, and nothing here maps an int
     * back to a constant.
     */
    @Column("type")
    private int    type;
    @Column("url")
    private String url;
    @Column("userId")
    private long   userId;
    @Column("videoId")
    private long   videoId;

    /**
     * Codes persisted in the status column; FAILED rows are split by failedCount into queued and
     * failed, see isQueued and hasFailed.
     */
    public enum  UploadStatus {
        NONE(0),
        UPLOADING(1),
        QUEUED(2),
        FAILED(3),
        PROCESSING(4);
        
        private int status;

        UploadStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return this.status;
        }
    }

    /**
     * Codes for the type column; getType returns the value to pass to setType.
     */
    public enum  UploadType {
        NONE(0),
        REGISTER(1),
        QUESTION(2),
        COMMENT(3);
        
        private int type;

        UploadType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }

    public void setPath(File file) {
        if (file != null) {
            setPath(Uri.fromFile(file).toString());
        }
    }

    /**
     * A null uri leaves path as it was rather than clearing it.
     */
    public void setPath(Uri uri) {
        if (uri != null) {
            setPath(uri.toString());
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getFailedCount() {
        return this.failedCount;
    }

    /**
     * Loads every row for the user through getUploads and counts those hasFailed accepts, so a
     * lookup error yields 0 or counts only the rows read before it.
     */
    public static int getFailedCount(long userId) {
        int count = 0;
        for (Upload upload : getUploads(userId)) {
            if (upload.hasFailed()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Copies the cursor into an ArrayList so the CursorList can be closed in the finally block; on
     * any exception the error is logged and the list built so far, possibly empty, is returned,
     * never null.
     */
    public static List<Upload> getUploads(long userId) {
        Logger.info(TAG, "Looking up uploads for contact id " + userId);
        ArrayList<Upload> uploads = new ArrayList<>();
        try {
            CursorList<Upload> list = Query.many(Upload.class, "SELECT * FROM Uploads WHERE userId=? ORDER BY modifiedDate ASC", userId).get();
            try {
                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    uploads.add((Upload) iter.next());
                }
            } finally {
                list.close();
            }
            Logger.info(TAG, "Found " + uploads.size() + " items");
        } catch (Exception e) {
            Logger.error(TAG, "Error looking up uploads for contact id " + userId, e);
        }
        return uploads;
    }

    /**
     * Runs the same query as getUploads(long) and keeps rows whose content JSON has a galleryId
     * whose string value equals galleryId, preserving modifiedDate order.
     */
    public static List<Upload> getUploads(long userId, String galleryId) {
        Logger.info(TAG, "Looking up gallery uploads for contact id " + userId);
        ArrayList<Upload> uploads = new ArrayList<>();
        try {
            CursorList<Upload> list = Query.many(Upload.class, "SELECT * FROM Uploads WHERE userId=? ORDER BY modifiedDate ASC", userId).get();
            try {
                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    Upload upload = (Upload) iter.next();
                    // Never null here: a null content yields an empty JsonObject, which then simply
                    // lacks galleryId.
                    JsonObject galleryTypeObj = upload.getContentJson();
                    if (galleryTypeObj != null) {
                        // Reading the value through getAsString means a numeric value such as 42
                        // in the JSON matches the argument "42".
                        if (galleryTypeObj.has("galleryId") && galleryId.equals(((JsonPrimitive) galleryTypeObj.get("galleryId")).getAsString())) {
                            uploads.add(upload);
                        }
                    }
                }
            } finally {
                list.close();
            }
            Logger.info(TAG, "Found " + uploads.size() + " items");
        } catch (Exception e) {
            Logger.error(TAG, "Error looking up gallery uploads for contact id " + userId, e);
        }
        return uploads;
    }

    /**
     * Filters by status in SQL using the enum's code, so QUEUED finds only rows stored with 2 and
     * not the FAILED rows that isQueued also treats as queued; status must not be null, since it
     * is dereferenced before the try.
     */
    public static List<Upload> getUploads(long userId, UploadStatus status) {
        Logger.info(TAG, "Looking up uploads for contact id " + userId + " and status " + status.getStatus());
        ArrayList<Upload> uploads = new ArrayList<>();
        try {
            CursorList<Upload> list = Query.many(Upload.class, "SELECT * FROM Uploads WHERE userId=? AND status=? ORDER BY modifiedDate ASC", userId, status.getStatus()).get();
            try {
                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    uploads.add((Upload) iter.next());
                }
            } finally {
                list.close();
            }
            Logger.info(TAG, "Found " + uploads.size() + " items");
        } catch (Exception e) {
            Logger.error("Error getting uploads for contact id " + userId + " and status " + status.getStatus(), e);
        }
        return uploads;
    }

    /**
     * Event capture uploads are those whose content JSON has an talraRenId key, regardless of
     * its value.
     */
    public static List<Upload> getEventCaptureUploads(long userId) {
        Logger.info(TAG, "Looking up event capture uploads for contact id " + userId);
        ArrayList<Upload> uploads = new ArrayList<>();
        try {
            CursorList<Upload> list = Query.many(Upload.class, "SELECT * FROM Uploads WHERE userId=? ORDER BY modifiedDate ASC", userId).get();
            try {
                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    Upload upload = (Upload) iter.next();
                    JsonObject galleryTypeObj = upload.getContentJson();
                    if (galleryTypeObj != null && galleryTypeObj.has("talraRenId")) {
                        uploads.add(upload);
                    }
                }
            } finally {
                list.close();
            }
            Logger.info(TAG, "Found " + uploads.size() + " items");
        } catch (Exception e) {
            Logger.error(TAG, "Error looking up event capture uploads for contact id " + userId, e);
        }
        return uploads;
    }

    /**
     * Inlines uploadId into the SQL with Utils.insertSqlArgs and runs it as a raw query; returns
     * the first matching row, or null when none matches or any exception occurs.
     */
    public static Upload getUpload(long uploadId) {
        Logger.info(TAG, "Looking up upload for upload id " + uploadId);
        Upload upload = null;
        try {
            String query = Utils.insertSqlArgs("SELECT * FROM Uploads WHERE id=?", new Object[]{uploadId});
            Cursor cursor = Sprinkles.getDatabase().rawQuery(query, null);
            // id is the key, so at most one row matches.
            if (cursor.moveToFirst()) {
                upload = Utils.getResultFromCursor(Upload.class, cursor);
            }
            cursor.close();
            if (upload != null) {
                Logger.info(TAG, "Found upload data for upload id " + uploadId);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error looking up upload for upload id " + uploadId, e);
            return null;
        }
        return upload;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Parses content with a new Gson on each call, so changes to the returned object do not reach
     * the content column; null content yields an empty object.
     */
    public JsonObject getContentJson() {
        return this.content != null ? new Gson().fromJson(this.content, JsonObject.class) : new JsonObject();
    }

    public long getCreatedDate() {
        return this.createdDate;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * Derives the File from the path via getUri; returns null when the parsed URI has no path
     * component.
     */
    public File getFile() {
        Uri uri = getUri();
        if (uri == null || uri.getPath() == null) {
            return null;
        }
        return new File(uri.getPath());
    }

    public long getId() {
        return this.id;
    }

    public String getJsonExtra() {
        return this.jsonExtra;
    }

    /**
     * Deserializes jsonExtra into a new JsonExtra on each call, or returns a default instance when
     * it is null; to keep edits, pass the object to setJsonExtraObj.
     */
    public JsonExtra getJsonExtraObj() {
        return getJsonExtra() != null ? new Gson().fromJson(getJsonExtra(), JsonExtra.class) : new JsonExtra();
    }

    public String getMediaName() {
        return this.mediaName;
    }

    public long getModifiedDate() {
        return this.modifiedDate;
    }

    public String getPath() {
        return this.path;
    }

    public long getQuestionId() {
        return this.questionId;
    }

    public String getQuestionText() {
        return this.questionText;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatusExtra() {
        return this.statusExtra;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Parses path as is; a string set through setPath(File) round-trips to the same file URI.
     */
    public Uri getUri() {
        return Uri.parse(getPath());
    }

    public String getUrl() {
        return this.url;
    }

    public long getUserId() {
        return this.userId;
    }

    public long getVideoId() {
        return this.videoId;
    }

    /**
     * True only for FAILED rows with more than 10 failures: status 3 with failedCount 11 counts as
     * failed, while with 10 it is still queued.
     */
    public boolean hasFailed() {
        return this.status == UploadStatus.FAILED.getStatus() && this.failedCount > 10;
    }

    public boolean isProcessing() {
        return this.status == UploadStatus.PROCESSING.getStatus();
    }

    /**
     * Includes FAILED rows with at most 10 failures, so isQueued and hasFailed never both hold for
     * one upload.
     */
    public boolean isQueued() {
        return this.status == UploadStatus.QUEUED.getStatus() || (this.status == UploadStatus.FAILED.getStatus() && this.failedCount <= 10);
    }

    public boolean isUploading() {
        return this.status == UploadStatus.UPLOADING.getStatus();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJsonExtra(String json) {
        this.jsonExtra = json;
    }

    /**
     * Serializes extra with Gson into the jsonExtra string; a null extra leaves the stored JSON
     * unchanged instead of clearing it.
     */
    public void setJsonExtraObj(JsonExtra extra) {
        String json;
        if (extra != null && (json = new Gson().toJson(extra)) != null) {
            setJsonExtra(json);
        }
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusExtra(String statusExtra) {
        this.statusExtra = statusExtra;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    /**
     * Builds a single-line description of every column separated by " - ", with null strings
     * printed as "null".
     */
    public String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Upload id: " + this.id);
        sb2.append(" - type:" + this.type);
        sb2.append(" - userId:" + this.userId);
        sb2.append(" - questionId:" + this.questionId);
        sb2.append(" - videoId:" + this.videoId);
        StringBuilder sb3 = new StringBuilder(" - mediaName:");
        sb3.append(this.mediaName);
        sb2.append(sb3.toString());
        StringBuilder sb4 = new StringBuilder(" - url: ");
        sb4.append(this.url);
        sb2.append(sb4.toString());
        StringBuilder sb5 = new StringBuilder(" - path: ");
        sb5.append(this.path);
        sb2.append(sb5.toString());
        StringBuilder sb6 = new StringBuilder(" - content: ");
        sb6.append(this.content);
        sb2.append(sb6.toString());
        StringBuilder sb7 = new StringBuilder(" - status: ");
        sb7.append(this.status);
        sb2.append(sb7.toString());
        StringBuilder sb8 = new StringBuilder(" - statusExtra:");
        sb8.append(this.statusExtra);
        sb8.append(" - failedCount: ");
        sb8.append(this.failedCount);
        sb2.append(sb8.toString());
        sb2.append(" - createdDate: " + this.createdDate);
        sb2.append(" - modifiedDate: " + this.modifiedDate);
        sb2.append(" - duration: " + this.duration);
        StringBuilder sb9 = new StringBuilder(" - questionText: ");
        sb9.append(this.questionText);
        sb9.append(" - jsonExtra: ");
        sb9.append(this.jsonExtra);
        sb2.append(sb9.toString());
        return sb2.toString();
    }
}
