/*
 * Holds one FAQ question and its formatted answer, plus an expanded flag that starts false and
 * that the adapter flips to show or hide the answer.
 */
package rewards.faq;

public class RewardsFaqItem {

    private final String question;
    private final String answer;
    private boolean expanded;

    public RewardsFaqItem(String question, String answer) {
        this.question = question;
        this.answer = answer;
        this.expanded = false;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
