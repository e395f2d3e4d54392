/*
 * Holds one prescription: ids tying it to an appointment, hospital, patient and doctor, plus
 * audit, take and payment status, pharmacy contact text and its list of medicine lines. Every
 * scalar is a String, and nothing here checks the values. toString prints each field and the list.
 */
package com.lorvetro.doctor.mvpmodel.model.beans;

import java.util.List;

public class PrescriptionData {
   public String recipeId;
   public String yyid;
   public String hospitalId;
   public String userId;
   public String doctorId;
   public String doctorOpenId;
   /**
    * Spelled dcotorName; any name-based field mapping must use this exact spelling.
    */
   public String dcotorName;
   public String recipeTerm;
   public String qrCode;
   public String createDate;

   public String auditUserId;
   public String auditStatus;
   public String auditDesc;
   public String takeStatus;
   public String ext1;
   public String ext2;
   /**
    * Held as a plain String; nothing here decodes it.
    */
   public String imgData;
   public String auditUserSignImage;
   public String payOrderStatus;
   public String payOrderModule;

   public String pharmacyName;//药房名称
   public String pharmacyAddress;//药房地址
   public String pharmacyPhone;//药房电话

   /**
    * Stays null unless set, and toString then prints recipeMedicines=null. Otherwise List.toString
    * calls each element's toString in order.
    */
   public List<RecipeMedicinesData> recipeMedicines;

   @Override
   public String toString() {
      // Quotes every scalar, so an unset field shows as qrCode='null'.
      return "PrescriptionData{" +
              "recipeId='" + recipeId + '\'' +
              ", yyid='" + yyid + '\'' +
              ", hospitalId='" + hospitalId + '\'' +
              ", userId='" + userId + '\'' +
              ", doctorId='" + doctorId + '\'' +
              ", doctorOpenId='" + doctorOpenId + '\'' +
              ", dcotorName='" + dcotorName + '\'' +
              ", recipeTerm='" + recipeTerm + '\'' +
              ", qrCode='" + qrCode + '\'' +
              ", createDate='" + createDate + '\'' +
              ", auditUserId='" + auditUserId + '\'' +
              ", auditStatus='" + auditStatus + '\'' +
              ", auditDesc='" + auditDesc + '\'' +
              ", takeStatus='" + takeStatus + '\'' +
              ", ext1='" + ext1 + '\'' +
              ", ext2='" + ext2 + '\'' +
              ", imgData='" + imgData + '\'' +
              ", auditUserSignImage='" + auditUserSignImage + '\'' +
              ", payOrderStatus='" + payOrderStatus + '\'' +
              ", payOrderModule='" + payOrderModule + '\'' +
              ", pharmacyName='" + pharmacyName + '\'' +
              ", pharmacyAddress='" + pharmacyAddress + '\'' +
              ", pharmacyPhone='" + pharmacyPhone + '\'' +
              ", recipeMedicines=" + recipeMedicines +
              '}';
   }
}
