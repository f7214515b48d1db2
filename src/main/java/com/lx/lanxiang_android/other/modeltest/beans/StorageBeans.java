/*
 * ORMLite entity for the usertest table, holding one saved answer per row. Every column uses
 * useGetSet, so ORMLite reads and writes values through the getX/setX methods rather than the
 * fields. That means each accessor must keep the get or set prefix plus the field name with its
 * first letter in capitals. QuestionHelper creates the table from this class, and StorgeDao stores
 * and loads instances.
 */
package com.lx.lanxiang_android.other.modeltest.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "usertest")
public class StorageBeans {

    /**
     * ORMLite builds one object per row through a no-argument constructor when querying, so
     * removing this constructor breaks every load.
     */
    public StorageBeans() {

    }


    /**
     * The database assigns id on insert, and ORMLite writes it back into the object; update in
     * StorgeDao matches rows by this value, so a bean that was never inserted or loaded carries 0.
     */
    @DatabaseField(columnName = "id", generatedId = true,useGetSet = true)
    private int id;
    @DatabaseField(columnName = "orders",useGetSet = true)
    private int orders;
    @DatabaseField(columnName = "duration",useGetSet = true)
    private int duration;
    @DatabaseField(columnName = "answer",useGetSet = true)
    private String answer;
    @DatabaseField(columnName = "question_id",useGetSet = true)
    private String question_id;
    @DatabaseField(columnName = "type",useGetSet = true)
    private String type;
    /**
     * The field names A through F are upper case but the columns are a through f; columnName keeps
     * the table schema apart from the Java naming.
     */
    @DatabaseField(columnName = "a",useGetSet = true)
    private String A;
    @DatabaseField(columnName = "b",useGetSet = true)
    private String B;
    @DatabaseField(columnName = "c",useGetSet = true)
    private String C;
    @DatabaseField(columnName = "d",useGetSet = true)
    private String D;
    @DatabaseField(columnName = "e",useGetSet = true)
    private String E;
    @DatabaseField(columnName = "f",useGetSet = true)
    private String F;
    /**
     * bigorders is text while orders is an int column, so the two cannot be compared directly
     * without conversion.
     */
    @DatabaseField(columnName = "bigorders",useGetSet = true)
    private String bigorders;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getA() {
        return A;
    }

    public void setA(String a) {
        A = a;
    }

    public String getB() {
        return B;
    }

    public void setB(String b) {
        B = b;
    }

    public String getC() {
        return C;
    }

    public void setC(String c) {
        C = c;
    }

    public String getD() {
        return D;
    }

    public void setD(String d) {
        D = d;
    }

    public String getE() {
        return E;
    }

    public void setE(String e) {
        E = e;
    }

    public String getF() {
        return F;
    }

    public void setF(String f) {
        F = f;
    }

    public String getBigorders() {
        return bigorders;
    }

    public void setBigorders(String bigorders) {
        this.bigorders = bigorders;
    }

    /**
     * Builds a brace-wrapped summary with unquoted keys and single-quoted string values. A null
     * prints as the text null inside quotes, so id 3 with no answer gives "{id:3, orders:0, ...
     * answer:'null', ...}". The result is not strict JSON.
     */
    @Override
    public String toString() {
        return "{" +
                "id:" + id +
                ", orders:" + orders +
                ", duration:" + duration +
                ", answer:'" + answer + '\'' +
                ", question_id:'" + question_id + '\'' +
                ", type:'" + type + '\'' +
                ", A:'" + A + '\'' +
                ", B:'" + B + '\'' +
                ", C:'" + C + '\'' +
                ", D:'" + D + '\'' +
                ", E:'" + E + '\'' +
                ", F:'" + F + '\'' +
                ", bigorders:'" + bigorders + '\'' +
                '}';
    }
}
