/*
 * Holds lists of choices: orientations, media types for requests, request-time presets, each a
 * label with minutes and a date, and response-duration presets, each a label with seconds. The two
 * preset kinds are inner classes, and every value is only stored and returned.
 */
package com.lornera.greenfly.model.graphql;

import com.lornera.greenfly.model.graphql.enums.MediaType;
import com.lornera.greenfly.model.graphql.enums.Orientation;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class SystemConfig implements Serializable {
    public static final int $stable = 8;
    /**
     * orientations and requestTypes use wildcard types; their getters return the same lists under
     * a plain element type through unchecked casts.
     */
    private List<? extends Orientation> orientations;
    private List<RequestTime> requestTimes;
    private List<? extends MediaType> requestTypes;
    private List<ResponseDuration> responseDurations;

    public final List<Orientation> getOrientations() {
        return (List<Orientation>) this.orientations;
    }

    public final List<RequestTime> getRequestTimes() {
        return this.requestTimes;
    }

    public final List<MediaType> getRequestTypes() {
        return (List<MediaType>) this.requestTypes;
    }

    public final List<ResponseDuration> getResponseDurations() {
        return this.responseDurations;
    }

    public final void setOrientations(List<? extends Orientation> orientations) {
        this.orientations = orientations;
    }

    public final void setRequestTimes(List<RequestTime> requestTimes) {
        this.requestTimes = requestTimes;
    }

    public final void setRequestTypes(List<? extends MediaType> requestTypes) {
        this.requestTypes = requestTypes;
    }

    public final void setResponseDurations(List<ResponseDuration> responseDurations) {
        this.responseDurations = responseDurations;
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to its enclosing
     * SystemConfig and needs one to be created; Java serialization of a RequestTime also writes
     * that SystemConfig.
     */
    public final class RequestTime implements Serializable {
        private String label;
        /**
         * minutes and requestDate are independent boxed values; either may be null, and nothing
         * here derives one from the other.
         */
        private Integer minutes;
        private Date requestDate;

        public final String getLabel() {
            return this.label;
        }

        public final Integer getMinutes() {
            return this.minutes;
        }

        public final Date getRequestDate() {
            return this.requestDate;
        }

        public final void setLabel(String label) {
            this.label = label;
        }

        public final void setMinutes(Integer minutes) {
            this.minutes = minutes;
        }

        public final void setRequestDate(Date date) {
            this.requestDate = date;
        }
    }

    /**
     * Also a non-static inner class tied to an enclosing SystemConfig, with the same serialization
     * effect as RequestTime.
     */
    public final class ResponseDuration implements Serializable {
        private String label;
        /**
         * Counted in seconds, whereas RequestTime counts minutes; a two-minute preset would hold
         * 120 here but 2 there.
         */
        private Integer seconds;

        public final String getLabel() {
            return this.label;
        }

        public final Integer getSeconds() {
            return this.seconds;
        }

        public final void setLabel(String label) {
            this.label = label;
        }

        public final void setSeconds(Integer seconds) {
            this.seconds = seconds;
        }
    }
}
