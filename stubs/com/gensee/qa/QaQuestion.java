/* Stand-in for the Gensee live SDK (live video service and renderer, not served); see player/Player. */
package com.gensee.qa;

//直播间里的提问
public class QaQuestion {
    private final String questionId;
    private final String question;
    private final String questionOwner;

    public QaQuestion(String questionId, String question, String questionOwner) {
        this.questionId = questionId;
        this.question = question;
        this.questionOwner = questionOwner;
    }
}
