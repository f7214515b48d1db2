/*
 * Tells the host whether an answer to a question card was accepted.
 */
package com.lanberio.callback;

/**
 * Result of sending an answer to the current question card.
 */
public interface AnswerCallback {
    void answerSuccess();

    void answerFial();
}
