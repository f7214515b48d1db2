// Stand-in for Umeng Push (com.umeng.message): the result a tag change reports.
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
        /** "ok" or "fail". */
        public final String status;

        public Result(String status) {
            this.status = status;
        }
    }
}
