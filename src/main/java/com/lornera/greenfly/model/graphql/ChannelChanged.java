/*
 * Callback with a single no-argument method, channelSelected, that returns nothing.
 */
package com.lornera.greenfly.model.graphql;

public interface ChannelChanged {
    void channelSelected();
}
