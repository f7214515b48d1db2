/*
 * Holds a response of an int status, a message and a data object whose only content is a list of
 * entries, each with two strings. Callers go getData, then getMock_list, then each entry. Any of
 * these levels stays null when the response lacked it, so each needs a null check before use.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

import java.util.List;

/**
 * Mock exams the user missed, from getAbsentMocks.
 */
public class AbsenceBeans {
    private DataBean data;
    /**
     * As an int, status reads 0 when it was never set, so a sent 0 cannot be told apart from a
     * missing one.
     */
    private int status;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        private List<MockListBean> mock_list;

        public List<MockListBean> getMock_list() {
            return mock_list;
        }

        public void setMock_list(List<MockListBean> mock_list) {
            this.mock_list = mock_list;
        }

        public static class MockListBean {
            /**
             * Kept as a string with no parsing, so the caller handles any format.
             */
            private String start_time;
            private String title;

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
