/*
 * Single-method callback that hands one value of type T to the receiver.
 */
package com.lornera.greenfly.model;

public interface GenericCallback<T> {

    void execute(T object);
}
