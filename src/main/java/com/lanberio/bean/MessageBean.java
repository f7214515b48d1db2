/*
 * Serializable description of one logged call: a log type, a method name and its arguments as
 * strings, kept as an item of LogMessage's message list.
 */
package com.lanberio.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable {
    private String logType;//日志类型
    private String methodName;//函数名
    /**
     * Arguments arrive already rendered as strings. The list is null until setArgv is called, and
     * toString prints it through the list's own formatting.
     */
    private List<String> argv;//参数

    public List<String> getArgv() {
        return argv;
    }

    public String getLogType() {
        return logType;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setArgv(List<String> argv) {
        this.argv = argv;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "logType='" + logType + '\'' +
                ", methodName='" + methodName + '\'' +
                ", argv=" + argv +
                '}';
    }
}
