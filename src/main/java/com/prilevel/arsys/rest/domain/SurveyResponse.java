package com.prilevel.arsys.rest.domain;

/**
 * One survey answer: a question ID, the chosen option ID and its value. All three are strings and
 * null until set.
 */
public class SurveyResponse {

   private String queId;
   private String optId;
   private String optValue;

   /**
    * @return the queId
    */
   public String getQueId() {
      return queId;
   }

   /**
    * @param queId the queId to set
    */
   public void setQueId(String queId) {
      this.queId = queId;
   }

   /**
    * @return the optId
    */
   public String getOptId() {
      return optId;
   }

   /**
    * @param optId the optId to set
    */
   public void setOptId(String optId) {
      this.optId = optId;
   }

   /**
    * @return the optValue
    */
   public String getOptValue() {
      return optValue;
   }

   /**
    * @param optValue the optValue to set
    */
   public void setOptValue(String optValue) {
      this.optValue = optValue;
   }

   /**
    * Fields print in the order queId, optId, optValue, and a null value prints as "null".
    */
   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb
      .append("SurveyResponse [")
      .append(", queId=").append(queId)
      .append(", optId=").append(optId)
      .append(", optValue=").append(optValue)
      .append("]");
      return sb.toString();
   }
}
