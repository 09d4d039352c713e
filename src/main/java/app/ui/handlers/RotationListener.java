/*
 * Follows device rotation for the camera screen: each reading may show or hide a rotate prompt
 * when cameraInfo asks for landscape or portrait, then maps the angle to a quarter-turn index in
 * owner.rotationIndex, rotating the controls, top bar toggles and media info only when that index
 * changes.
 */
package app.ui.handlers;

import android.view.OrientationEventListener;
import android.view.View;

import com.lornera.greenfly.model.graphql.enums.Orientation;

import core.common.tools.logging.Logger;

public final class RotationListener extends OrientationEventListener {
    public final CameraRecordActivity owner;

    public RotationListener(CameraRecordActivity owner, CameraRecordActivity context) {
        super(context, 2);
        this.owner = owner;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // -1 is the listener's unknown reading, as when the device lies flat; it is ignored.
        if (orientation == -1) {
            return;
        }

        CameraRecordActivity owner = this.owner;
        if (owner.cameraInfo != null && owner.cameraInfo.getOrientation() != Orientation.ANY) {
            if (owner.cameraInfo.getOrientation() == Orientation.LANDSCAPE) {
                // Landscape accepts 45 to 135 and 225 to 315; any other angle shows the prompt,
                // flagged when strictly between 135 and 225: 90 hides it, 10 shows it unflagged,
                // 180 shows it flagged.
                if ((orientation >= 45 && orientation <= 315) && (orientation <= 135 || orientation >= 225)) {
                    CameraRecordActivity.hideRotateDialog(owner);
                } else {
                    CameraRecordActivity.showRotateDialog(owner, orientation > 135 && orientation < 225);
                }
            } else if (owner.cameraInfo.getOrientation() == Orientation.PORTRAIT) {
                // Portrait prompts strictly within 30 to 150 or 210 to 330, flagged below 180: 90
                // gives true, 270 false, while 0 or 180 hides it.
                if ((orientation < 330 && orientation > 210) || (orientation > 30 && orientation < 150)) {
                    CameraRecordActivity.showRotateDialog(owner, orientation < 180);
                } else {
                    CameraRecordActivity.hideRotateDialog(owner);
                }
            }
        }

        int last = owner.rotationIndex;

        // Sectors map to indexes 1, 2 and 3 with view turns of -90, 180 and 90 degrees; a reading
        // in the current sector does nothing, so 100 then 110 rotates only once.
        if (orientation > 45 && orientation < 135) {
            if (last != 1) {
                Logger.debug(owner.TAG, "Got rotation 90 : last rotation " + owner.rotationIndex);
                owner.rotationIndex = 1;
                CameraRecordActivity.rotateViews(owner, -90, new View[]{owner.recordButton, owner.cameraModeToggle, owner.galleryToggle, owner.cameraRollPicker.getPickerMenu()});
                owner.topBar.rotateToggles(-90f);
                owner.mediaInfoHolder.applyOrientation(owner.rotationIndex, last);
            }
        } else if (orientation > 135 && orientation < 225) {
            if (last != 2) {
                Logger.debug(owner.TAG, "Got rotation 180 : last rotation " + owner.rotationIndex);
                owner.rotationIndex = 2;
                CameraRecordActivity.rotateViews(owner, 180, new View[]{owner.recordButton, owner.cameraModeToggle, owner.galleryToggle, owner.cameraRollPicker.getPickerMenu()});
                owner.topBar.rotateToggles(180f);
                owner.mediaInfoHolder.applyOrientation(owner.rotationIndex, last);
            }
        } else if (orientation > 225 && orientation < 315) {
            if (last != 3) {
                Logger.debug(owner.TAG, "Got rotation 270 : last rotation " + owner.rotationIndex);
                owner.rotationIndex = 3;
                CameraRecordActivity.rotateViews(owner, 90, new View[]{owner.recordButton, owner.cameraModeToggle, owner.galleryToggle, owner.cameraRollPicker.getPickerMenu()});
                owner.topBar.rotateToggles(90f);
                owner.mediaInfoHolder.applyOrientation(owner.rotationIndex, last);
            }
        } else if ((orientation <= 315 && orientation >= 45) || last == 0) {
        } else {
            // Reached only below 45 or above 315 with a non-zero last index; the exact boundaries
            // 45, 135, 225 and 315 keep the current index.
            Logger.debug(owner.TAG, "Got rotation 0 : last rotation " + owner.rotationIndex);
            owner.rotationIndex = 0;
            // A negative last index turns views to -90 instead of 0.
            CameraRecordActivity.rotateViews(owner, last >= 0 ? 0 : -90, new View[]{owner.recordButton, owner.cameraModeToggle, owner.galleryToggle, owner.cameraRollPicker.getPickerMenu()});
            owner.topBar.rotateToggles(last >= owner.rotationIndex ? 0f : -90f);
            owner.mediaInfoHolder.applyOrientation(owner.rotationIndex, last);
        }
    }
}
