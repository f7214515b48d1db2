/*
 * Listener told to drop one Q&A entry by message id, or to add a batch of QABean entries.
 */
package com.lanberio.callback;

import com.lanberio.bean.QABean;

import java.util.List;

public interface QACallback {

    void removeQa(String msgId);

    void addQa(List<QABean> messages);
}
