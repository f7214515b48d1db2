// Stand-in for Umeng analytics (com.umeng.analytics, served in com.umeng.umsdk:common, whose
// classes fail bytecode verification under Robolectric), a statistics service: it keeps the
// scenario the app set and reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static EScenarioType scenarioType;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }
}
