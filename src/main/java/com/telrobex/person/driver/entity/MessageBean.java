/*
 * Carries one message: its title, its content, its creation date as text, a link, and two int
 * codes, messageSign and messageType, whose meanings are not fixed in this class. Both codes read
 * 0 when unset. Every accessor only copies its field in or out, and implementing Serializable lets
 * an instance go through Java serialization.
 */
package com.telrobex.person.driver.entity;

import java.io.Serializable;

/**
 * @ClassName:MessageBean
 * @PackageName:com.telrobex.person.driver.entity
 */
public class MessageBean implements Serializable{
    private String content;
    /**
     * The creation date is text, so sorting messages by it compares strings unless it is parsed
     * first.
     */
    private String createDate;
    private String id;
    private int messageSign;
    private int messageType;
    private String messageUrl;
    private String title;

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public int getMessageSign() {
        return messageSign;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageSign(int messageSign) {
        this.messageSign = messageSign;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
