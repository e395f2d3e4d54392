/*
 * Holds an order list on top of ResultInfo. Each DataEntity carries amounts, dates, status, the
 * people involved and a list of ItemsEntity describing the purchased services and their doctors.
 * Everything is a public field; only savedFullName also has a getter and setter.
 */
package com.lorvetro.doctor.bean;

import java.util.List;

public class MyOrderListBean extends ResultInfo{

    public List<DataEntity> data;

    public static class DataEntity {
        /**
         * amount and doctorPartAmount are doubles, so they are subject to binary floating-point
         * rounding. Every date and status in this class stays a String.
         */
        public double amount;
        public String completeDate;
        public String createDate;
        public String currency;
        public double doctorPartAmount;
        public String extend;
        public String module;
        public String motherId;
        public String motherName;
        public String orderId;
        public String orderNum;
        public String patientName;
        public String paymentDate;
        public String roomId;
        public String status;
        public String motherNickName;
        public String savedFullName;
        /**
         * Null until assigned. ItemsEntity is an inner class of DataEntity, so building one by
         * hand needs dataEntity.new ItemsEntity().
         */
        public List<ItemsEntity> items;

        public String getSavedFullName() {
            return savedFullName;
        }

        public void setSavedFullName(String savedFullName) {
            this.savedFullName = savedFullName;
        }

        public class ItemsEntity {
            public String avgScore;
            public String doctorName;
            public String doctorPosition;
            public String hospitalName;
            public String rmb;
            public String readTimes;
            public String videoSource;
            public String integral;
            public String miniLogo;
            public String doctorGood;
            public String score;
            public String ext;
            public String catagoryId;
            public String good;
            public String recommend;
            /**
             * Typed Object, unlike the String fields around it, so str2 and averageScore take
             * whatever value is assigned and readers must check the type.
             */
            public Object str2;
            public String logo;
            public String doctorDescription;
            public String serviceEndDate;
            public String total;
            public String avatarUrl;
            public Object averageScore;
            public String payType;
            public String id;
            public String sessionStatus;
            public String price;
            public String str1;
            public String doctorAvatarUrl;
            public String catagoryName;
            public String quantity;
            public String doctorId;
            public String office;
            public String subject;
            /**
             * The only int in ItemsEntity; it defaults to 0 until assigned.
             */
            public int isBought;
            public String patientName;
            public String recordId;
            public String patientId;
            /**
             * Two lists of the same element type, held separately; nothing here merges them.
             */
            public List<DoctorDepartmentsEntity> departments;
            public List<DoctorDepartmentsEntity> doctorDepartments;
        }
    }
}
