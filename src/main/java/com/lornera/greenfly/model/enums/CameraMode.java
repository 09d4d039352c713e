/*
 * The two capture modes a camera can be in: photo or video.
 */
package com.lornera.greenfly.model.enums;

public enum CameraMode {
    PHOTO,
    VIDEO
}
