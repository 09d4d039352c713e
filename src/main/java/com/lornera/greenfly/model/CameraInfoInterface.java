/*
 * Implemented by anything able to hand out its CameraInfo.
 */
package com.lornera.greenfly.model;

public interface CameraInfoInterface {

    CameraInfo getCameraInfo();

}
