/*
 * Serializable holder that pairs one media type with a list of MediaSubmit entries; Lombok
 * generates its getters and setters.
 */
package com.lornera.greenfly.model.submitter;

import com.lornera.greenfly.model.graphql.enums.MediaType;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MediaSubmitterDetails implements Serializable {
    private MediaType mediaType;
    private List<MediaSubmit> mediaSubmits;
}
