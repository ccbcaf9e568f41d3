package com.telrobex.person.driver.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The driver's emergency contacts, as returned by the safety info and contact list requests.
 */
public class SafetyContactBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One emergency contact. The area code may come with or without a leading "+".
     */
    public static class ListBean implements Serializable {

        private String id;
        private String contactName;
        private String contactAreaCode;
        private String contactPhone;

        public String getId() {
            return id;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactAreaCode() {
            return contactAreaCode;
        }

        public String getContactPhone() {
            return contactPhone;
        }
    }
}
