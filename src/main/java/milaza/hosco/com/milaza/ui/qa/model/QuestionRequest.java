package milaza.hosco.com.milaza.ui.qa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a new answer: the text, the question it answers and the id of the user writing it.
 */
public class QuestionRequest {
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("user_id")
    @Expose
    private int userId;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
