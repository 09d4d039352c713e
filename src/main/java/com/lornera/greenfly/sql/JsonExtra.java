/*
 * Holds per-upload flags and identifiers as a plain bean that Upload serializes with Gson into its
 * jsonExtra column, rebuilding a fresh instance on each read. Every property has a plain getter
 * and setter with no checks, so unset strings stay null, unset booleans false and
 * transferObserverId 0; toString prints the values for logging.
 */
package com.lornera.greenfly.sql;

import com.lornera.greenfly.model.enums.FileType;

import java.io.Serializable;

public class JsonExtra implements Serializable {

    /**
     * Fixed so that Java serialization of a stored instance keeps matching this class while its
     * fields stay compatible; being static, it is left out of the Gson JSON.
     */
    private static final long   serialVersionUID    =   2256891519194054493L;
    /**
     * Null until set; Gson writes the enum constant's name, and leaves the key out while it is
     * null since nulls are not serialized by default.
     */
    private FileType fileType;
    private boolean fromCameraRoll;
    private boolean highResImageProcessing;
    private boolean post;
    private boolean processed;
    private String  s3AssetBucket;
    private String  s3AssetId;
    private String  s3AssetKey;
    private boolean saveToCameraRoll;
    /**
     * Primitive int, so it reads as 0 both when never set and when the JSON lacks the key.
     */
    private int transferObserverId;
    private boolean trimmed;
    private String  uploadViewTrackerId;

    /**
     * No-argument constructor; Upload.getJsonExtraObj returns one of these when jsonExtra is null,
     * giving all-default values.
     */
    public JsonExtra() {
    }

    public FileType getFileType() {
        return this.fileType;
    }

    public String getS3AssetBucket() {
        return this.s3AssetBucket;
    }

    public String getS3AssetId() {
        return this.s3AssetId;
    }

    public String getS3AssetKey() {
        return this.s3AssetKey;
    }

    public int getTransferObserverId() {
        return this.transferObserverId;
    }

    public String getUploadViewTrackerId() {
        return this.uploadViewTrackerId;
    }

    public boolean isFromCameraRoll() {
        return this.fromCameraRoll;
    }

    public boolean isHighResImageProcessing() {
        return this.highResImageProcessing;
    }

    public boolean isPost() {
        return this.post;
    }

    public boolean isProcessed() {
        return this.processed;
    }

    public boolean isSaveToCameraRoll() {
        return this.saveToCameraRoll;
    }

    public boolean isTrimmed() {
        return this.trimmed;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public void setFromCameraRoll(boolean fromCameraRoll) {
        this.fromCameraRoll = fromCameraRoll;
    }

    public void setHighResImageProcessing(boolean highResImageProcessing) {
        this.highResImageProcessing = highResImageProcessing;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public void setS3AssetBucket(String s3AssetBucket) {
        this.s3AssetBucket = s3AssetBucket;
    }

    public void setS3AssetId(String s3AssetId) {
        this.s3AssetId = s3AssetId;
    }

    public void setS3AssetKey(String s3AssetKey) {
        this.s3AssetKey = s3AssetKey;
    }

    public void setSaveToCameraRoll(boolean saveToCameraRoll) {
        this.saveToCameraRoll = saveToCameraRoll;
    }

    public void setTransferObserverId(int transferObserverId) {
        this.transferObserverId = transferObserverId;
    }

    public void setTrimmed(boolean trimmed) {
        this.trimmed = trimmed;
    }

    public void setUploadViewTrackerId(String uploadViewTrackerId) {
        this.uploadViewTrackerId = uploadViewTrackerId;
    }

    /**
     * Builds one line per value under a JsonExtra: header, with booleans and the int printed by
     * string concatenation.
     */
    public String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("JsonExtra:");
        sb2.append("\n - saveToCameraRoll: " + this.saveToCameraRoll);
        sb2.append("\n - post: " + this.post);
        // Prints "null" when fileType is unset, otherwise the constant's name().
        sb2.append("\n - fileType: " + (this.fileType == null ? "null" : this.fileType.name()));
        sb2.append("\n - fromCameraRoll: " + this.fromCameraRoll);
        sb2.append("\n - processed: " + this.processed);
        sb2.append("\n - trimmed: " + this.trimmed);
        sb2.append("\n - transferObserverId: " + this.transferObserverId);
        // The string fields go through their own StringBuilder, where appending a null reference
        // writes the text "null", so the output matches the concatenated lines above.
        StringBuilder sb3 = new StringBuilder("\n - s3AssetBucket: ");
        sb3.append(this.s3AssetBucket);
        sb2.append(sb3.toString());
        StringBuilder sb4 = new StringBuilder("\n - s3AssetId: ");
        sb4.append(this.s3AssetId);
        sb2.append(sb4.toString());
        StringBuilder sb5 = new StringBuilder("\n - s3AssetKey: ");
        sb5.append(this.s3AssetKey);
        sb2.append(sb5.toString());
        StringBuilder sb6 = new StringBuilder("\n - highResImageProcessing: ");
        sb6.append(this.highResImageProcessing);
        sb2.append(sb6.toString());
        return sb2.toString();
    }
}
