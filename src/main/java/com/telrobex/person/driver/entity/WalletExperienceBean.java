/*
 * Wraps a list of ListBean entries, each holding a name, an end date, a status, four money amounts
 * and a display flag. Neither class implements Serializable. The list is stored by reference and
 * stays null until set.
 */
package com.telrobex.person.driver.entity;

import java.util.List;

public class WalletExperienceBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String endDate;
        /**
         * The four amounts are stored as given, and no method computes one from another. Any
         * relation among sumMoney, usedMoney, overMoney and expiredMoney depends on whatever code
         * fills them.
         */
        private double expiredMoney;
        private String name;
        private double overMoney;
        private int status;
        private double sumMoney;
        private double usedMoney;
        /**
         * The transient modifier keeps this flag out of Java serialization and out of any JSON
         * mapper that honours the modifier, so a decoded entry starts at false. setShowExtra
         * changes only this copy.
         */
        private transient boolean isShowExtra;

        public String getEndDate() {
            return endDate;
        }

        public double getExpiredMoney() {
            return expiredMoney;
        }

        public String getName() {
            return name;
        }

        public double getOverMoney() {
            return overMoney;
        }

        public int getStatus() {
            return status;
        }

        public double getSumMoney() {
            return sumMoney;
        }

        public double getUsedMoney() {
            return usedMoney;
        }

        public boolean isShowExtra() {
            return isShowExtra;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setExpiredMoney(double expiredMoney) {
            this.expiredMoney = expiredMoney;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOverMoney(double overMoney) {
            this.overMoney = overMoney;
        }

        public void setShowExtra(boolean showExtra) {
            isShowExtra = showExtra;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSumMoney(double sumMoney) {
            this.sumMoney = sumMoney;
        }

        public void setUsedMoney(double usedMoney) {
            this.usedMoney = usedMoney;
        }
    }
}
