/*
 * Mutable holder for a live room's history. It is filled through the overloaded setters a and b,
 * which the compiler picks by argument type, and read through getters. The lists start empty and
 * the page, animation and drawing start null, so a reader that comes before any setter sees empty
 * lists and nulls.
 */
package com.bokecc.sdk.mobile.live.config;

import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * What happened in the live room before the viewer came in: chat, questions and answers,
 * broadcasts, the current page and animation step and the drawings.
 */
public class HistoryInfo {
    private List<Answer> answers = new ArrayList<>();
    private ArrayList<ChatMessage> chatMessages = new ArrayList<>();
    private ArrayList<BroadCastMsg> broadCastMsgs = new ArrayList<>();
    private List<Question> questions = new ArrayList<>();
    private PageInfo pageInfo;
    private ReplayStaticPageAnimation animation;
    private String drawJson;

    /**
     * Stores the given list itself, not a copy; passing null replaces the empty default with null.
     */
    public void a(List<Answer> answers) {
        this.answers = answers;
    }

    /**
     * Chosen over a(List<Answer>) only for an ArrayList<ChatMessage>; an ArrayList of answers
     * still lands in the List<Answer> overload.
     */
    public void a(ArrayList<ChatMessage> chatMessages) {
        this.chatMessages = chatMessages;
    }

    public void a(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void a(ReplayStaticPageAnimation animation) {
        this.animation = animation;
    }

    public void a(String drawJson) {
        this.drawJson = drawJson;
    }

    /**
     * Follows the same reference rule as a: the list is kept as passed, null included.
     */
    public void b(ArrayList<BroadCastMsg> broadCastMsgs) {
        this.broadCastMsgs = broadCastMsgs;
    }

    public void b(List<Question> questions) {
        this.questions = questions;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public ArrayList<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public ArrayList<BroadCastMsg> getBroadCastMsgs() {
        return broadCastMsgs;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public ReplayStaticPageAnimation getAnimation() {
        return animation;
    }

    public String getDrawJson() {
        return drawJson;
    }
}
