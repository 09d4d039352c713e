/*
 * Pairs a JSON string with an object, both given to the constructor and replaceable through
 * setters, with no null checks.
 */
package com.lornera.elementlib.domain;

public class ResultBean {
    private Object object;
    private String json;


    public ResultBean(String json, Object object) {
        this.json = json;
        this.object = object;
    }


    public String getJson() {
        return this.json;
    }


    public Object getObject() {
        return this.object;
    }


    public void setJson(String json) {
        this.json = json;
    }


    public void setObject(Object object) {
        this.object = object;
    }
}
