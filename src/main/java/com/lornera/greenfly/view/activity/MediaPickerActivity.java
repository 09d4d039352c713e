/*
 * Lets the user choose photos or videos for a capture request and turns the choice into a
 * MediaSubmitterDetails. onCreate checks that camera info and a MEDIA_TYPE extra exist, sets the
 * selection limit and flags from the intent, and asks for storage permissions before
 * launchAlbumPicker runs. launchAlbumPicker either passes media already held in the camera info
 * straight to addSelectedMedia or opens AlbumActivity through albumPickerLauncher, whose result
 * goes to the registered callback. addSelectedMedia checks each item, measuring videos with
 * MediaPlayer and images with bounds-only decoding. finishWithSelection then shows a warning,
 * returns the details to the caller, or forwards them to MediaSubmitterActivity.
 */
package com.lornera.greenfly.view.activity;

import app.data.parse.MediaUtils;

import app.session.AppHelper;
import app.session.GlobalData;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.CameraInfo;
import com.lornera.greenfly.model.enums.FileType;
import com.lornera.greenfly.model.graphql.enums.MediaType;
import com.lornera.greenfly.model.graphql.enums.Orientation;
import com.lornera.greenfly.model.submitter.MediaSubmit;
import com.lornera.greenfly.model.submitter.MediaSubmitterDetails;

import app.ui.handlers.ActionCallback;
import app.ui.handlers.MediaPickerWarningClickListener;
import app.ui.handlers.ReskinBaseActivity;

import androidx.core.app.ActivityCompat;
import core.common.tools.logging.Logger;
import androidx.activity.result.ActivityResultLauncher;
import analytics.AppController;

import app.media.MediaItem;
import app.media.BaseMediaItem;
import app.media.MediaKind;

import in.myinnos.awesomeimagepicker.activities.AlbumActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/*
Allows photo and video selection from the device's albums.
*/

public class MediaPickerActivity extends ReskinBaseActivity {

    public final String logTag = MediaPickerActivity.class.getSimpleName();
    public CameraInfo cameraInfo = null;
    /**
     * Upper bound on the number of items the album picker may return; onCreate overwrites it from
     * the NUMBER_OF_MEDIA extra.
     */
    public int maxMediaCount = 20;
    public MediaType mediaType = null;
    public boolean addingAdditionalMedia = false;
    /**
     * Scratch values for the video currently being measured in addSelectedMedia. They are reset to
     * zero before each video, so a zero means the measurement failed.
     */
    public long videoDurationSeconds = 0;
    public int videoWidth = 0;
    public int videoHeight = 0;
    /**
     * Sentinel for "no limit given": an absent NUMBER_OF_MEDIA extra and an explicit 0 both read
     * as this value.
     */
    public static final int defaultMediaLimit = 0;
    public Orientation orientation;
    /**
     * Set by addSelectedMedia when an image is rejected and read by finishWithSelection to choose
     * a warning dialog; cleared at the start of each addSelectedMedia call.
     */
    public boolean hasOversizedMedia = false;
    public boolean hasUnsupportedMedia = false;
    /**
     * When true and the camera info already holds media, the album picker is not shown.
     */
    public boolean skipPickingMedia = false;
    /**
     * Built fresh by each addSelectedMedia call; finishWithSelection reads its list of accepted
     * submits.
     */
    public MediaSubmitterDetails submitterDetails;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log(logTag, "Starting MediaPickerActivity");

        int statusBarColor = this.getColor(R.color.window_background);
        Window window = this.getWindow();
        window.setStatusBarColor(statusBarColor);

        View rootView = getLayoutInflater().inflate(R.layout.activity_media_picker, null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        setContentView((RelativeLayout) rootView);

        cameraInfo = GlobalData.getInstance(this).getCameraInfo();
        if (getIntent() != null && getIntent().hasExtra("MEDIA_TYPE"))
            mediaType = (MediaType) getIntent().getSerializableExtra("MEDIA_TYPE");

        // if we're not passed a media type then we should finish immediately
        if (cameraInfo == null || mediaType == null) {
            Toast.makeText(this, R.string.error_please_try_again, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        if (getIntent() != null) {
            // A limit of 0 is replaced by 20 for IMAGE, ANY and VIDEO, and any other media type
            // keeps 0. For example, VIDEO with no extra gives 20, and an extra of 5 gives 5.
            int mediaLimit = getIntent().getIntExtra("NUMBER_OF_MEDIA", defaultMediaLimit);
            if (mediaLimit == defaultMediaLimit) {
                switch (mediaType) {
                    case IMAGE:
                    case ANY:
                    case VIDEO:
                        mediaLimit = 20;
                        break;
                }
            }

            maxMediaCount = mediaLimit;
            addingAdditionalMedia = getIntent().getBooleanExtra("ADDING_ADDITIONAL_MEDIA", false);
            skipPickingMedia = getIntent().getBooleanExtra("SKIP_PICKING_MEDIA", false);
        }

        // The image checks use this cached orientation, while the video checks read it from
        // cameraInfo again.
        orientation = cameraInfo.getOrientation();

        HashMap<String, Object> map = new HashMap<>();
        map.put("mediaType", getString(mediaType.getNameId()));
        // Mixpanel
        AppController.getInstance().trackEvent("Expert: Camera Roll Picker", map);

        ProgressDialog mProgress = new ProgressDialog(this);
        mProgress.setTitle(null);

        // The helper returns the permissions still missing. Only when none are missing does the
        // picker open right away; otherwise request code 157 routes the answer to
        // onRequestPermissionsResult.
        ArrayList<String> permissionsNeeded = AppHelper.checkStoragePermissions(this, true);
        if (permissionsNeeded.size() == 0) {
            launchAlbumPicker();
        } else {
            String[] permissions = permissionsNeeded.toArray(new String[permissionsNeeded.size()]);
            ActivityCompat.requestPermissions(this, permissions,
                    157);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.log(logTag, "onRequestPermissionsResult");
        switch (requestCode) {
            case 157:
                // The grant arrays are not read. Permissions are checked again, and if any are
                // still missing a confirm dialog is shown instead of the picker.
                ArrayList<String> permissionsNeeded = AppHelper.checkStoragePermissions(this, true);
                if (permissionsNeeded.size() == 0) {
                    launchAlbumPicker();
                } else {
                    AppHelper.showConfirmDialog(this);
                }
                break;
        }
    }

    /**
     * Registered in a field initializer so the launcher exists during construction, since AndroidX
     * requires registration before the activity reaches STARTED. The double cast adapts
     * ActionCallback to the typed callback.
     */
    public final ActivityResultLauncher<Intent> albumPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback<ActivityResult>) (ActivityResultCallback) new ActionCallback(2, this));

    public final void launchAlbumPicker() {
        // Media from the camera info is used directly only when skipping was requested and the
        // list is non-empty; otherwise the album picker opens.
        if (skipPickingMedia && cameraInfo.getMedia() != null && cameraInfo.getMedia().size() > 0) {
            // skipping picking and already have media
            addSelectedMedia(cameraInfo.getMedia());
        } else {
            Intent albumPickerLauncherIntent = new Intent(this, AlbumActivity.class);
            // set limit on number of items that can be selected
            albumPickerLauncherIntent.putExtra("limit", maxMediaCount);
            // Maps the requested media type to the picker's kind; a type outside these three cases
            // sends no kind extra.
            switch (mediaType) {
                case IMAGE: {
                    albumPickerLauncherIntent.putExtra("mediaType", MediaKind.IMAGES);
                    break;
                }
                case VIDEO: {
                    albumPickerLauncherIntent.putExtra("mediaType", MediaKind.VIDEOS);
                    break;
                }
                case ANY: {
                    albumPickerLauncherIntent.putExtra("mediaType", MediaKind.MIXED);
                    break;
                }
            }


            albumPickerLauncher.launch(albumPickerLauncherIntent);
        }
    }

    /**
     * Rebuilds the submit list from scratch on each call. Each item becomes a MediaSubmit carrying
     * the camera info's request flag, id, description and tags, then passes type-specific checks,
     * and only items that pass are added.
     */
    public final void addSelectedMedia(List<BaseMediaItem> selectedMedia) {
        submitterDetails = new MediaSubmitterDetails();
        ArrayList<MediaSubmit> data = new ArrayList<>();
        hasOversizedMedia = false;
        hasUnsupportedMedia = false;
        submitterDetails.setMediaSubmits(data);
        submitterDetails.setMediaType(mediaType);
        int videoCount = 0;
        int imageCount = 0;
        for (BaseMediaItem item : selectedMedia) {
            // Items of class MediaItem are images; any other BaseMediaItem is treated as a video.
            MediaType individualMediaType = item instanceof MediaItem ? MediaType.IMAGE : MediaType.VIDEO;
            MediaSubmit mediaSubmit = new MediaSubmit();
            mediaSubmit.setMediaUri(item.contentUri);
            mediaSubmit.setMediaType(individualMediaType);
            mediaSubmit.setCreateRequest(cameraInfo.isCreateRequest());
            mediaSubmit.setTalraRenId(cameraInfo.getTalraRenId());
            mediaSubmit.setDescription(cameraInfo.getDescription());
            mediaSubmit.setTagList(cameraInfo.getTags());


            switch (individualMediaType) {
                case VIDEO:
                    videoCount += 1;
                    HashMap<String, Object> newMap = new HashMap<>();
                    MediaPlayer mediaPlayer = null;
                    videoDurationSeconds = 0;
                    videoWidth = 0;
                    videoHeight = 0;
                    try {
                        // The file descriptor route is tried first. If it yields a duration of 0,
                        // the player is released and rebuilt with MediaPlayer.create from the Uri.
                        // A failure in either route, including a null player from create, lands in
                        // the catch, which releases any player and records the error.
                        mediaPlayer = new MediaPlayer();
                        ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(mediaSubmit.getMediaUri(), "r");
                        if (fd != null) {
                            try {
                                mediaPlayer.setDataSource(fd.getFileDescriptor());
                                mediaPlayer.prepare();
                            } finally {
                                fd.close();
                            }
                            newMap.put("mediaPlayerMethod","fileDescriptor");
                        }
                        if (mediaPlayer.getDuration() == 0) {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, mediaSubmit.getMediaUri());
                            newMap.put("mediaPlayerMethod","MediaPlayer.create");
                        }
                        // The conversion truncates, so 4,999 ms becomes 4 seconds.
                        videoDurationSeconds = TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getDuration());
                        videoWidth = mediaPlayer.getVideoWidth();
                        videoHeight = mediaPlayer.getVideoHeight();
                        mediaPlayer.release();

                        newMap.put("duration", videoDurationSeconds+"");
                        newMap.put("width", videoWidth+"");
                        newMap.put("height", videoHeight+"");

                    } catch (Exception e) {
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        String logTag = this.logTag; Logger.log(logTag, "Error getting video duration");
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("class", logTag);
                        map.put("error", e.getMessage());
                        // Mixpanel
                        AppController.getInstance().trackEvent("Expert: Encountered Error", map);

                        newMap.put("error","Error with MediaPlayer.create");
                        newMap.put("errorMessage",e.getMessage());
                    }
                    // A zero duration, width or height means the video could not be read. The
                    // video is reported and skipped with continue, which moves to the next
                    // selected item, so it is counted in videoCount but not added.
                    if (videoDurationSeconds == 0 || videoWidth == 0 || videoHeight == 0) {
                        newMap.put("error","Error loading the video");
                        newMap.put("videoUri", mediaSubmit.getMediaUri().getPath());
                        // Mixpanel
                        AppController.getInstance().trackEvent("Expert: Video Picker - Video Validation Error", newMap);
                        continue;
                    }

                    // Landscape requests warn when the video is not wider than tall, and portrait
                    // requests warn when it is not taller than wide, so a square video warns under
                    // either. For example, 1080x1920 under LANDSCAPE gets a warning.
                    if(cameraInfo.getOrientation() == Orientation.LANDSCAPE && videoWidth <= videoHeight) {
                        mediaSubmit.setOrientationWarning(Orientation.LANDSCAPE);
                    }else if(cameraInfo.getOrientation() == Orientation.PORTRAIT && videoHeight <= videoWidth) {
                        mediaSubmit.setOrientationWarning(Orientation.PORTRAIT);
                    }

                    // Because of the truncation above, any video shorter than 5,000 ms gets the
                    // length warning.
                    if (videoDurationSeconds < 5) {
                        mediaSubmit.setVideoLengthWarning(true);
                    }
                    // A video longer than the allowed duration is marked for trimming but still
                    // kept; with a limit of 30, a 31-second video is marked.
                    int duration = cameraInfo.getDuration();
                    if (videoDurationSeconds > duration) {
                        mediaSubmit.setTrimRequired(true);
                    }
                    data.add(mediaSubmit);
                    break;
                case IMAGE:
                    imageCount += 1;
                    FileType fileType = FileType.fromMimeType(item.mimeType);
                    Orientation currentOrientation = null;
                    // Image orientation is checked only when a specific orientation is required.
                    // Bounds-only decoding reads the size without loading pixels.
                    if (orientation != Orientation.ANY) {
                        // Get image dimensions
                        Uri imageUri = item.contentUri;
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
                                BitmapFactory.decodeStream(imageStream, null, options);
                            }
                            int width = options.outWidth;
                            int height = options.outHeight;

                            // Check for EXIF data
                            ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(imageUri, "r");
                            if (fd != null) {
                                try {
                                    // EXIF rotations of 90 or 270 degrees swap width and height,
                                    // so a 4000x3000 image rotated by 90 is judged as 3000x4000.
                                    int rotationDegrees = MediaUtils.readExifRotation(fd.getFileDescriptor());
                                    // Should we switch them?
                                    if (rotationDegrees == 90 || rotationDegrees == 270) {
                                        width = options.outHeight;
                                        height = options.outWidth;
                                    }
                                } finally {
                                    fd.close();
                                }
                            }

                            // As with videos, a square image warns under either orientation. With
                            // LANDSCAPE, a 3000x4000 image gets a LANDSCAPE warning.
                            if (orientation == Orientation.LANDSCAPE && height >= width) {
                                currentOrientation = Orientation.LANDSCAPE;
                            } else if (orientation == Orientation.PORTRAIT && height <= width) {
                                currentOrientation = Orientation.PORTRAIT;
                            }

                        } catch (Exception e) {
                        }
                        // Any failure while reading the image is ignored and leaves the warning
                        // null; the warning is set whether or not the read succeeded.
                        mediaSubmit.setOrientationWarning(currentOrientation);
                    }

                    // The limit is 50 × 1024 × 1024 = 52,428,800 bytes, and a larger image sets
                    // the flag and is left out. The size check runs before the format check, so an
                    // oversized unsupported image only counts as oversized.
                    if (item.size > 50 * 1024 * 1024) {
                        // Max file size is 50mb
                        hasOversizedMedia = true;
                        break;
                    }

                    // An image whose MIME type maps to UNSUPPORTED sets its flag and is left out.
                    if (fileType == FileType.UNSUPPORTED) {
                        hasUnsupportedMedia = true;
                        break;
                    }

                    data.add(mediaSubmit);
                    break;
            }
        }

        // "count" is the number of accepted items, while videoCount and imageCount also include
        // rejected ones.
        HashMap<String, Object> mixPanelMap = new HashMap<>();
        mixPanelMap.put("count", "" + data.size());
        mixPanelMap.put("videoCount", "" + videoCount);
        mixPanelMap.put("imageCount", "" + imageCount);
        AppController.getInstance().trackEvent("Expert: Camera Roll Picker - Assets Selected", mixPanelMap);

        finishWithSelection();

    }

    /**
     * The oversized warning takes priority over the unsupported one. While either dialog is shown,
     * this method neither sets a result nor finishes.
     */
    public final void finishWithSelection() {
        if (hasOversizedMedia) {
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert).create();
            alertDialog.setTitle(getString(R.string.media_picker_oversized_media_title));
            // The 50 passed to the message matches the megabyte limit checked in addSelectedMedia.
            alertDialog.setMessage(getString(R.string.media_picker_oversized_media_message, 50));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getText(R.string.ok),
                    new MediaPickerWarningClickListener(this, 0));
            alertDialog.show();
        } else if(hasUnsupportedMedia) {
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert).create();
            alertDialog.setTitle(getString(R.string.media_picker_unsupported_media_title));
            alertDialog.setMessage(getString(R.string.media_picker_unsupported_media_message));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                    new MediaPickerWarningClickListener(this, 1));
            alertDialog.show();
        } else if (submitterDetails.getMediaSubmits().size() > 0) {
            // When adding to an existing submission, the details go back to the caller as
            // RESULT_OK. Otherwise MediaSubmitterActivity is started with this intent's extras
            // plus the details, and FLAG_ACTIVITY_FORWARD_RESULT sends its result to the activity
            // that started this picker.
            if(addingAdditionalMedia) {
                Intent intent = new Intent();
                intent.putExtra("mediaSubmitterDetails", submitterDetails);
                setResult(RESULT_OK, intent);
            }else{
                Intent intent = new Intent(this, MediaSubmitterActivity.class);
                if (getIntent() != null && getIntent().getExtras() != null)
                    intent.putExtras(getIntent().getExtras());
                intent.putExtra("mediaSubmitterDetails", submitterDetails);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
            }
            finish();
        } else {
            // With nothing accepted, the activity finishes without setting a result, so a caller
            // waiting for one receives RESULT_CANCELED.
            finish();
        }
    }
}
