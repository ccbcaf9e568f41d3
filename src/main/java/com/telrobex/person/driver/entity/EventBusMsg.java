/*
 * Pairs an EventType, read and written through getCommand and setCommand, with an optional public
 * data payload.
 */
package com.telrobex.person.driver.entity;

public class EventBusMsg {
    public Object data;
    private EventType eventType;
    /**
     * Leaves data null, so receivers must not assume a payload.
     */
    public EventBusMsg(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getCommand() {
        return eventType;
    }

    public void setCommand(EventType eventType) {
        this.eventType = eventType;
    }

    public EventBusMsg(Object data,EventType eventType) {
        this.data = data;
        this.eventType = eventType;
    }
}
