/*
 * Asks the network helper for room authorization by invite code and sorts the reply into one
 * ContractView callback. A transport failure reports serverException; a reply whose top-level
 * "success" field is not "true" reports inviteCodeError; otherwise the bean's success flag, course
 * type and status choose the callback. Every reply, success or failure, ends with finishGetInfo
 * once the view is set. A successful bean is also stored in the shared UserInfoModle after it is
 * dispatched.
 */
package com.dorbevex.webrtc_1vn.activity.login;

import android.content.Context;

import com.dorbevex.webrtc_1vn.callback.Entrance;
import com.dorbevex.webrtc_1vn.module.UserInfoModle;
import com.dorbevex.webrtc_1vn.utils.NetHelper;
import com.lanberio.bean.AuthInfoBean;
import com.lanberio.callback.authinfo.AuthInfoCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class EntrancePresenterImp implements Entrance.Presenter {

    private Context context;
    /**
     * Nullable until setContractView is called; every dispatch checks it, so replies that arrive
     * before that are dropped silently.
     */
    private Entrance.ContractView mView;

    public EntrancePresenterImp(Context mContext)
    {
        this.context = mContext;
    }

    @Override
    public void getRoomInfo(String inviteCode, String nickName) {
        // Both overloads share the single callback field, so replies from overlapping requests go
        // through the same dispatch in whatever order they arrive.
        NetHelper.getAuthinfo(inviteCode,nickName,callback);
    }

    @Override
    public void getRoomInfo(String inviteCode) {
        NetHelper.getAuthinfo(inviteCode,callback);
    }

    @Override
    public void setContractView(Entrance.ContractView itemView) {

        this.mView = itemView;
    }

    /**
     * Field initializers run before the constructor body, so the callback exists before any
     * getRoomInfo call.
     */
    private AuthInfoCallback callback = new AuthInfoCallback() {

        @Override
        public void getAuthInfoFailed(Exception e) {

            if(mView!=null)
            {
                // serverException comes before finishGetInfo, so the view sees the error before
                // the loading state ends.
                mView.serverException();
                mView.finishGetInfo();
            }
        }

        @Override
        public void getAuthInfoSuccess(AuthInfoBean authInfoBean,String responseStr) {
            // Stays false if parsing fails: getString throws when "success" is missing, and the
            // catch only logs. Boolean.parseBoolean accepts only "true" in any case, so "1" or
            // "yes" also count as failure.
            boolean isSuccess = false;
            try {
                JSONObject jsonObject = new JSONObject(responseStr);

                String success = jsonObject.getString("success");
                isSuccess = Boolean.parseBoolean(success);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(isSuccess)
            {
                // If success is true but the bean is null, no status callback fires; only
                // finishGetInfo below runs.
                if(authInfoBean != null)
                {
                    authInfoBean.setResponse(responseStr);
                    realDeal(authInfoBean);
                    // Stored after realDeal, so anything the view callbacks read from
                    // UserInfoModle during dispatch still holds the previous value.
                    UserInfoModle.getModleInstance().setUserInfoBean(authInfoBean);

                }
            }
            else
            {
                // A null bean makes realDeal report an invite code error.
                realDeal(null);
            }

            if(mView!=null)
            {
                mView.finishGetInfo();
            }
        }
    };

    private void realDeal(AuthInfoBean bean) {

        // 作废的邀请码
        if(bean==null)
        {
            if(mView!=null)
            {
                mView.inviteCodeError();
            }
            return;
        }

        // The bean's own success flag is checked separately from the JSON field; "false" here
        // gives classNullAuthInfo(0), that is the default error view.
        if("false".equals(bean.getSuccess()))
        {
            dealNullAuthInfo(0);
            return;
        }

        // Course type "1" handles the course directly; "2" is reported as unsupported; "5" is
        // split by status; any other type fires no callback. For example, courseType "5" with
        // status 2 calls classLiving.
        if("1".equals(bean.getCourseType()))
        {
            deal1v1Course();
        }
        else
        {



            if("2".equals(bean.getCourseType()))
            {
                if(mView!=null)
                {
                    mView.unsupportType(2);
                }
            }
            else if("5".equals(bean.getCourseType()))
            {

                // Statuses outside 1 to 6 match no case and fire no callback, although
                // finishGetInfo still runs afterwards.
                switch (bean.getStatus()) {

                    case 1:
                        // 未开始
                        if(mView!=null)
                        {
                            mView.classNotBegin(bean);
                        }
                        break;
                    case 2:
                        // 直播中
                        if(mView!=null)
                        {
                            mView.classLiving(bean);
                        }
                        break;
                    case 3:
                        // 直播结束
                        if(mView!=null)
                        {
                            mView.classCanPlayback(bean);
                        }
                        break;


                    // Status 4 goes to classNoBodyJoin.
                    case 4:

                        if(mView!=null)
                        {
                            mView.classNoBodyJoin(bean);
                        }
                        break;

                    case 5:
                        // 转码失败
                        if(mView!=null)
                        {
                            mView.classTransPlaybackFailed(bean);
                        }
                        break;
                    case 6:
                        //转码中
                        if(mView!=null)
                        {
                            mView.classTraningPlayback(bean);
                        }
                        break;

                }
            }
        }
    }

    private void deal1v1Course() {
        if(mView!=null)
        {
            mView.deal1v1Course();
        }
    }

    private void dealNullAuthInfo(int errorType) {
        if(mView!=null)
        {
            mView.classNullAuthInfo(errorType);
        }
    }
}
