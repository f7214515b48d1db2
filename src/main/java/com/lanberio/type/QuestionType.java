/*
 * Question type codes, 10 to 14 plus 30 for judge questions, with a map from each code to itself
 * that serves as a set of known types: questionMap.get(12) returns 12, while get(15) returns null.
 */
package com.lanberio.type;

import androidx.collection.ArrayMap;

public final class QuestionType {
    public static final int TYPE_2 = 10;
    public static final int TYPE_3 = 11;
    public static final int TYPE_4 = 12;
    public static final int TYPE_5 = 13;
    public static final int TYPE_6 = 14;

    public static final int TYPE_JUDGE = 30;

    public static ArrayMap<Integer,Integer> questionMap = new ArrayMap<>();
    static{
        questionMap.put(TYPE_2,TYPE_2);
        questionMap.put(TYPE_3,TYPE_3);
        questionMap.put(TYPE_4,TYPE_4);
        questionMap.put(TYPE_5,TYPE_5);
        questionMap.put(TYPE_6,TYPE_6);

        questionMap.put(TYPE_JUDGE,TYPE_JUDGE);
    }
}
