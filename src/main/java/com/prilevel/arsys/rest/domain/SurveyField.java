package com.prilevel.arsys.rest.domain;

/**
 * A ViewField with survey settings added: componentId, qualFieldId, entityFieldId and the question
 * and answer fonts. All of them are strings and stay null until set.
 */
public class SurveyField extends ViewField {

   private String componentId;
   private String qualFieldId;
   private String entityFieldId;
   private String questionFont;
   private String answerFont;

   /**
    * The base properties go through the inherited setters, and the implicit super() call requires
    * ViewField to have a no-argument constructor. Any logic in those setters runs during
    * construction.
    */
   public SurveyField(int id, String type, String name, String label) {
      setId(id);
      setType(type);
      setName(name);
      setLabel(label);
   }

   /**
    * @return the componentId
    */
   public String getComponentId() {
      return componentId;
   }

   /**
    * @param componentId the componentId to set
    */
   public void setComponentId(String componentId) {
      this.componentId = componentId;
   }

   /**
    * @return the qualFieldId
    */
   public String getQualFieldId() {
      return qualFieldId;
   }

   /**
    * @param qualFieldId the qualFieldId to set
    */
   public void setQualFieldId(String qualFieldId) {
      this.qualFieldId = qualFieldId;
   }

   /**
    * @return the entityFieldId
    */
   public String getEntityFieldId() {
      return entityFieldId;
   }

   /**
    * @param entityFieldId the entityFieldId to set
    */
   public void setEntityFieldId(String entityFieldId) {
      this.entityFieldId = entityFieldId;
   }

   /**
    * @return the questionFont
    */
   public String getQuestionFont() {
      return questionFont;
   }

   /**
    * @param questionFont the questionFont to set
    */
   public void setQuestionFont(String questionFont) {
      this.questionFont = questionFont;
   }

   /**
    * @return the answerFont
    */
   public String getAnswerFont() {
      return answerFont;
   }

   /**
    * @param answerFont the answerFont to set
    */
   public void setAnswerFont(String answerFont) {
      this.answerFont = answerFont;
   }

   /**
    * The result is ViewField's own toString followed directly by this class's block, with no
    * separator between the two.
    */
   @Override
   public String toString() {
      StringBuffer string = new StringBuffer(super.toString());
      return string.append("SurveyField [componentId=").append(componentId)
            .append(", qualFieldId=").append(qualFieldId).append(", entityFieldId=")
            .append(entityFieldId).append(", questionFont=").append(questionFont)
            .append(", answerFont=").append(answerFont).append("]").toString();
   }
}
