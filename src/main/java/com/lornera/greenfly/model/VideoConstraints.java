/*
 * Groups two sets of video limits: one for clips taken from the camera roll and one for recording,
 * each with a maximum duration, and the recording one also with an orientation. Both nested
 * classes are Serializable, so the whole object can be serialized together with its parts.
 */
package com.lornera.greenfly.model;

import com.lornera.greenfly.model.graphql.enums.Orientation;

import java.io.Serializable;

public class VideoConstraints implements Serializable {

    private CameraRoll cameraRoll;
    private Record record;

    public CameraRoll getCameraRoll() {
        return this.cameraRoll;
    }

    public Record getRecord() {
        return this.record;
    }

    public void setCameraRoll(CameraRoll cameraRoll) {
        this.cameraRoll = cameraRoll;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public static class CameraRoll implements Serializable {

        /**
         * Primitive, so it is 0 until setMaxDuration is called; no unit or range is enforced here.
         */
        private int maxDuration;

        public int getMaxDuration() {
            return this.maxDuration;
        }

        public void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }
    }

    public static class Record implements Serializable {

        /**
         * Same rule as the camera roll limit: an int that reads 0 until set, with no range check.
         */
        private int maxDuration;
        private Orientation orientation;

        public int getMaxDuration() {
            return this.maxDuration;
        }

        public Orientation getOrientation() {
            return this.orientation;
        }

        public void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }

        public void setOrientation(Orientation orientation) {
            this.orientation = orientation;
        }
    }
}
