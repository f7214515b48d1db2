/*
 * Contract between a room-entry presenter and its view. The presenter looks up a room by id,
 * optionally with an invite code. The view gets one callback per outcome, most of them carrying
 * the AuthInfoBean. The view is handed to the presenter through setContractView.
 */
package com.dorbevex.webrtc_1vn.callback;

import com.lanberio.bean.AuthInfoBean;

/**
 * 用于进入直播间的消息授权
 */
public interface Entrance {

    interface Presenter {

        /**
         * 进入大班课直播间.
         */
        void getRoomInfo(String roomId);

        /**
         * 进入小班课直播间.
         *
         * @param roomId     roomId
         * @param inviteCode inviteCode
         */
        void getRoomInfo(String roomId, String inviteCode);


        /**
         * Registers the view that receives the outcome callbacks declared in ContractView.
         */
        void setContractView(ContractView contractView);
    }

    interface ContractView {

        /**
         * 获取访问权限失败.
         */
        void serverException();

        /**
         * 不支持的直播间类型.
         */
        void unsupportType(int type);

        /**
         * 大班课未开始.
         */
        void classNotBegin(AuthInfoBean authInfoBean);

        /**
         * 大班课直播中.
         */
        void classLiving(AuthInfoBean authInfoBean);

        /**
         * 大班课回放中.
         */
        void classCanPlayback(AuthInfoBean authInfoBean);

        /**
         * 大班转回放失败.
         */
        void classTransPlaybackFailed(AuthInfoBean authInfo);

        /**
         * 转回放中.
         */
        void classTraningPlayback(AuthInfoBean authInfoBean);

        /**
         * Takes no arguments, unlike the state callbacks that carry an AuthInfoBean.
         */
        void finishGetInfo();

        /**
         * 大班课无人入场.
         */
        void classNoBodyJoin(AuthInfoBean authInfoBean);

        /**
         * 授权信息为空
         */
        void classNullAuthInfo(int errorCode);

        void inviteCodeError();

        void deal1v1Course();
    }

}
