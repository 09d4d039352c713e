/*
 * Single shared ResultBean, built with two null arguments, whose getObject returns the instance
 * itself, so callers can recognise it by identity.
 */
package com.lornera.greenfly.domain;

import com.lornera.elementlib.domain.ResultBean;

public final class ServerErrorResultBean extends ResultBean {
    public static final int $stable = 0;
    public static final ServerErrorResultBean INSTANCE = new ServerErrorResultBean();

    private ServerErrorResultBean() {
        super(null, null);
    }

    @Override
    public Object getObject() {
        return this;
    }
}
