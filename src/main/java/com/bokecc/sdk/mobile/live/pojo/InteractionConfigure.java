/*
 * Reads a room's interaction settings from a JSON object into integer switches plus two nested
 * holders, one for gifts and one for the questionnaire. The constructor is the only writer, and
 * the getters return what it parsed. Most switches are read only when their key is present, so a
 * missing key keeps the field's default rather than optInt's zero. A null object leaves every
 * field at its default and both nested holders null.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动配置类
 */
public class InteractionConfigure {
	
	private int likeSwitch = 0;
	private int voteSwitch = 0;
	private int redEnvelopesSwitch = 0;
	//是否打开商品功能
	private int liveCommerce = 0;
	//邀请榜
	private int inviteRankSwitch = 0;

	/**
	 * Share is the one switch that defaults to on; the has check in the constructor keeps it at 1
	 * when the key is absent, since optInt would return 0.
	 */
	private int shareSwitch = 1;

	private int liveScene = 0;

	private int inviteSwitch = 0;

	private GiftConfigure giftConfigure;
	private Questionnaire questionnaire;
	
	public InteractionConfigure(JSONObject configure) {
		if (configure == null) {
			return;
		}
		// Read without a presence check, so a missing or non-numeric value yields 0, which matches
		// the default anyway.
		likeSwitch = configure.optInt("likeSwitch");
		// A gift holder is created even when the gift key is missing; optJSONObject then passes
		// null and the holder keeps zeros, so getGiftConfigure is non-null whenever a configure
		// object was given.
		giftConfigure = new GiftConfigure(configure.optJSONObject("gift"));
		if(configure.has("voteSwitch")) {
			voteSwitch = configure.optInt("voteSwitch");
		}

		if(configure.has("redEnvelopesSwitch")) {
			redEnvelopesSwitch = configure.optInt("redEnvelopesSwitch");
		}
		if(configure.has("inviteSwitch")) {
			inviteSwitch = configure.optInt("inviteSwitch");
		}
		// The questionnaire stays null when the key is absent, is not an object, or its parsing
		// throws; the exception is only printed, so the remaining settings are still read.
		if(configure.has("questionnaire")) {
			JSONObject jsonObject = configure.optJSONObject("questionnaire");
			if (jsonObject != null) {
				try {
					questionnaire = new Questionnaire(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if(configure.has("inviteRankSwitch")) {
			inviteRankSwitch = configure.optInt("inviteRankSwitch");
		}
		if(configure.has("shareSwitch")) {
			shareSwitch = configure.optInt("shareSwitch");
		}
		if (configure.has("liveScene")) {
			liveScene = configure.optInt("liveScene");
		}

		if(configure.has("liveCommerce")) {
			liveCommerce = configure.optInt("liveCommerce");
		}
	}

	/**
	 * 获取邀请回看功能的开关标识
	 * @return 0：关闭，1：开启
	 */
	public int getInviteSwitch() {
		return inviteSwitch;
	}

	/**
	 * 获取点赞功能的开关标识
	 * @return 0：关闭，1：UV有效点赞，2：用户点赞
	 */
	public int getLikeSwitch() {
		return likeSwitch;
	}

	/**
	 * 获取送礼功能配置类
	 * @return 详见{@link GiftConfigure}
	 */
	public GiftConfigure getGiftConfigure() {
		return giftConfigure;
	}
	
	/**
	 * 获取投票状态
	 * @return 0：默认关闭,1：开启 2：关闭
	 */
	public int getVoteSwitch() {
		return voteSwitch;
	}

	public int getRedEnvelopesSwitch(){
		return redEnvelopesSwitch;
	}

	/**
	 * 获取问卷配置信息
	 * @return 详见{@link Questionnaire}
	 */
	public Questionnaire getQuestionnaire() {
		return questionnaire;
	}

	/**
	 * 获取邀请榜开关标识
	 * @return 0：关闭, 1:开启
	 */
	public int getInviteRankSwitch() {
		return inviteRankSwitch;
	}

	/**
	 * 获取分享功能开关标识
	 * @return 0：关闭, 1:开启
	 */
	public int getShareSwitch() {
		return shareSwitch;
	}

	/**
	 * 获取当前直播间场景
	 * @return 1：普通场景，2：电商场景
	 */
	public int getLiveScene() {
		return liveScene;
	}

	/**
	 * 获取直播间商品功能开关标识
	 * @return 0：关闭, 1:开启
	 */
	public int getLiveCommerce() {
		return liveCommerce;
	}

	/**
	 * 打赏送礼配置类
	 */
	public class GiftConfigure {
		/**
		 * 送礼功能开关标识
		 */
		private int giftSwitch = 0;
		/**
		 * 特效开关标识
		 */
		private int specialEffects;
		
		/**
		 * As an inner, non-static class each instance is tied to an enclosing
		 * InteractionConfigure; a null gift object keeps both values at 0.
		 */
		public GiftConfigure(JSONObject gift) {
			if (gift == null) {
				return;
			}
			giftSwitch = gift.optInt("giftSwitch");
			specialEffects = gift.optInt("specialEffects");
		}

		/**
		 * 获取送礼功能开关标识
		 * @return 0：关闭，1：开启
		 */
		public int getGiftSwitch() {
			return giftSwitch;
		}
		/**
		 * 获取特效开关标识
		 * @return 1：只要收到礼物，就播放，2：和礼物类型无关，直播间一次只允许播放一个
		 */
		public int getSpecialEffects() {
			return specialEffects;
		}

		@Override
		public String toString() {
			return "GiftConfigure{" +
					"giftSwitch=" + giftSwitch +
					", specialEffects=" + specialEffects +
					'}';
		}
	}
	
	public static class Questionnaire {
		/**
		 * 当前问卷开关状态<br/>
		 * 0：默认，关闭<br/>
		 * 1：开启<br/>
		 * 2：关闭问卷
		 */
		private int switchVar = 0;
		/**
		 * 当前问卷发送模式<br/>
		 * 0：老师控制发送, 1：主动发送
		 */
		private int sendMode = 0;
		/**
		 * 问卷活动id
		 */
		private String activityCode;
		/**
		 * 问卷表单id
		 */
		private String formCode;

		/**
		 * Each key is copied only when present, so absent state or mode stay 0 and absent activity
		 * or id stay null; for example, state 1 and mode 0 with no other keys give switch 1, mode
		 * 0 and null codes.
		 */
		public Questionnaire(JSONObject questionnaire) throws JSONException {
			if (questionnaire == null) {
				return;
			}
			if (questionnaire.has("state")) {
				switchVar = questionnaire.optInt("state");
			}
			if (questionnaire.has("mode")) {
				sendMode = questionnaire.optInt("mode");
			}
			if (questionnaire.has("activity")) {
				activityCode = questionnaire.optString("activity");
			}
			if (questionnaire.has("id")) {
				formCode = questionnaire.optString("id");
			}
		}

		/**
		 * 获取当前问卷开关状态
		 * @return 0：默认，关闭，1：开启，2：关闭问卷
		 */
		public int getSwitch() {
			return switchVar;
		}

		/**
		 * 获取问卷发送模式
		 * @return 0：老师控制发送，1：主动发送
		 */
		public int getSendMode() {
			return sendMode;
		}

		/**
		 * 获取问卷活动id
		 */
		public String getActivityCode() {
			return activityCode;
		}

		/**
		 * 获取问卷表单id
		 */
		public String getFormCode() {
			return formCode;
		}
	}

	@Override
	public String toString() {
		// Only the like switch and the gift holder are printed; the other switches are left out.
		return "InteractionConfigure{" +
				"likeSwitch=" + likeSwitch +
				", giftConfigure=" + giftConfigure +
				'}';
	}
}
