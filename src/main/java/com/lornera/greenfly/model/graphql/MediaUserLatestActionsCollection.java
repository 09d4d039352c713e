package com.lornera.greenfly.model.graphql;

import java.io.Serializable;

/**
 * The latest actions of users on a media item; the response only carries it through.
 */
public final class MediaUserLatestActionsCollection implements Serializable {
}
