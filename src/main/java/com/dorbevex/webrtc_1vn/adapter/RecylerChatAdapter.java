/*
 * Binds a list of chat messages to RecyclerView rows and picks one of three row layouts (sent,
 * received, thumbs-up) for each message. getItemViewType decides the layout from the message's
 * thumbs-up flag and from whether it belongs to the local user, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder either fills a thumbs-up row directly or hands off to the
 * static fillView. Badge, avatar and orientation settings are adapter fields that setRoomConfigure
 * and callers change between binds. CircleCornerForm rounds avatars for Picasso, and
 * SpacesItemDecoration adds even padding around rows.
 */
package com.dorbevex.webrtc_1vn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.constant.RoomConfigure;
import com.dorbevex.webrtc_1vn.ui_component.CenterAlignImageSpan;
import com.dorbevex.webrtc_1vn.ui_component.RichTextView;
import com.lanberio.bean.ChatBean;
import com.lanberio.player.RoomInfoBean;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.HashMap;

public class RecylerChatAdapter extends RecyclerView.Adapter<RecylerChatAdapter.ChatViewHolder> {


	private static int USERNAME_COLOR = Color.parseColor("#9b9b9b");  // 灰色
	private static int CHAT_CONTENT_COLOR = Color.parseColor("#4a4a4a");  // 深灰
	private static int TEACHER_TITLE_COLOR = Color.parseColor("#f5862d");  // 老师颜色
	private static int ASSIANT_TITLE_COLOR = Color.parseColor("#1aad19");  // 助教颜色
	private static int SELF_NAME_COLOR = Color.parseColor("#2782d7");  // 自己的名字颜色


	/**
	 * Local user's id, set by setRoomInfoBean; isSend compares each message's uid with it to
	 * decide whether the row is drawn as sent.
	 */
	private String userId;
	/**
	 * Badge image names keyed by "teacher", "assistant" and "student"; fillView appends the value
	 * for the sender's role to the badge image path.
	 */
	public HashMap<String, String> badgeMaps;
	public boolean showBadge = false;
	/**
	 * Chooses the text colors and bubble backgrounds: portrait uses the dark color and the plain
	 * backgrounds, landscape uses white text and the "_hor" backgrounds.
	 */
	public boolean orientationPortrait = true;

	private Context context;
	/**
	 * Held by reference, so release clears the caller's list as well, and updateDatas swaps it
	 * without notifying the view.
	 */
	private ArrayList<ChatBean> chatBeans;


	/**
	 * Receives "@" plus the sender's name when an avatar is long-pressed, so the listener can
	 * start a mention.
	 */
	public interface Callback {
		void onLongClick(String content);
	}
	public Callback callback;
	public RoomConfigure roomConfigure;


	public RecylerChatAdapter(Context context, ArrayList<ChatBean> chatBeans) {
		this.chatBeans = chatBeans;
		this.context = context;
	}

	/**
	 * 填充视图
	 */
	public static void fillView(ChatViewHolder holder, boolean showBadge,
	                            int role, HashMap<String, String> badgeMaps, Context context,
	                            RoomConfigure roomConfigure , Callback listener,
	                            final String username, String content, boolean orientationPortrait){
		// Fallback badge resource used when the remote badge image fails to load; it is chosen by
		// the same role branch that picks the badge name.
		int drawable = 0;
		if(showBadge){
			if(holder.badgeView.getVisibility() != View.VISIBLE){
				holder.badgeView.setVisibility(View.VISIBLE);
			}
			StringBuffer sb = new StringBuffer("https://static.slides.example/slides_pic/");
			// Role 1 maps to teacher, 4 to assistant, and any other value to student. For example,
			// role 4 with badgeMaps {"assistant": "a.png"} loads the base path plus "a.png" and
			// falls back to badge_assistant on error.
			if((role == 1)){
				if(badgeMaps != null)
				sb.append(badgeMaps.get("teacher"));
				drawable = R.drawable.badge_teacher;
			}else if(role == 4){
				if(badgeMaps != null)
				sb.append(badgeMaps.get("assistant"));
				drawable = R.drawable.badge_assistant;
			}else {
				if(badgeMaps != null)
				sb.append(badgeMaps.get("student"));
				drawable = R.drawable.badge_student;
			}
			// NO_CACHE makes Picasso skip its cache lookup, so the badge is fetched again on every
			// bind; RGB_565 halves the memory per pixel.
			Picasso.with(context).load(ServerSetting.url(sb.toString())).
					networkPolicy(NetworkPolicy.NO_CACHE).
					config(Bitmap.Config.RGB_565)
					.error(drawable).
					into(holder.badgeView);
		}else{
			if(holder.badgeView.getVisibility() != View.GONE){
				holder.badgeView.setVisibility(View.GONE);
			}
		}


		// The avatar is fetched from the room configuration only while badges are shown; otherwise
		// the bundled default avatar is loaded, passed through the same circular transform.
		if(showBadge){
			StringBuffer sb = new StringBuffer("https://static.slides.example/slides_pic/");
			sb.append(roomConfigure != null? roomConfigure.avatar : null);
			Picasso.
					with(context).
					load(ServerSetting.url(sb.toString())).
					networkPolicy(NetworkPolicy.NO_CACHE).
					config(Bitmap.Config.RGB_565).
					transform(new CircleCornerForm()).
					error(R.drawable.iv_default_avatar).
					into(holder.avatarView);
		}else{
			Picasso.with(context).
					load(R.drawable.iv_default_avatar).
					config(Bitmap.Config.RGB_565).
					transform(new CircleCornerForm()).
					error(R.drawable.iv_default_avatar).
					into(holder.avatarView);
		}

		// A new listener is set on every bind because recycled holders must capture the current
		// row's name. Returning false when no callback is set leaves the long press unconsumed.
		holder.avatarView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(listener != null){
					listener.onLongClick("@" + username);
					return true;
				}
				return false;
			}
		});

		holder.nicknameView.setText(username);
		holder.nicknameView.setTextColor(context.getResources().getColor(orientationPortrait ? R.color.color_365142 : R.color.keyboard_white));
		holder.messageView.setTextColor(context.getResources().getColor(orientationPortrait ? R.color.color_365142 : R.color.keyboard_white));
		holder.messageView.setText(content);
		// Relies on the viewType stored in the holder at creation, which matches the layout that
		// was inflated for this row.
		if (holder.viewType == ItemViewType.TYPE_SEND) {
			holder.messageView.setBackground(context.getDrawable(orientationPortrait ? R.drawable.chat_msg_send_bg : R.drawable.chat_msg_send_bg_hor));
		} else {
			holder.messageView.setBackground(context.getDrawable(orientationPortrait ?  R.drawable.chat_msg_receive_bg : R.drawable.chat_msg_receive_bg_hor));
		}
	}

	/**
	 * Colors the characters from index 0 up to start. For example, keyword "Tom: hi" with start 3
	 * colors only "Tom".
	 */
	private static SpannableStringBuilder getColorStringBySetSpan(int color, String keyword, int start) {
		SpannableStringBuilder spannableString = new SpannableStringBuilder(keyword);
		ForegroundColorSpan c = new ForegroundColorSpan(color);
		spannableString.setSpan(c, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;

	}

	/**
	 * Applies two colors: the given color from position1 to position2, then the username gray from
	 * position2 to position3. This allows a role title followed by a name.
	 */
	private static SpannableStringBuilder getColorStringBySetSpanForRole(int color, String keyword, int position1, int position2, int position3) {
		SpannableStringBuilder spannableString = new SpannableStringBuilder(keyword);
		ForegroundColorSpan c = new ForegroundColorSpan(color);
		spannableString.setSpan(c, position1, position2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan c2 = new ForegroundColorSpan(USERNAME_COLOR);
		spannableString.setSpan(c2, position2, position3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;

	}

	/**
	 * A message counts as sent if it is flagged as the user's own. Otherwise its uid must equal
	 * userId; an empty or null uid always counts as received.
	 */
	private boolean isSend(ChatBean bean) {
		if (bean.isMyself()) {
			return true;
		} else {
			if (!TextUtils.isEmpty(bean.getUid())) {
				return bean.getUid().equals(userId);
			}
		}
		return false;
	}

	/**
	 * Puts a centered role icon over the character at index 3, so the text needs at least four
	 * characters. setBounds gives the drawable its minimum size, because an image span draws
	 * nothing without bounds.
	 */
	private void setDividerPoint(ChatViewHolder holder, SpannableStringBuilder stringBuilder, int role) {
		SpannableString spanString = new SpannableString(stringBuilder);
		Drawable d = context.getResources().getDrawable(
				(role == 1) ? R.drawable.teacher_point : R.drawable.assient_point);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		CenterAlignImageSpan span = new CenterAlignImageSpan(d);
		spanString.setSpan(span, 3, 4, 1);
		holder.messageView.setText(spanString);
	}


	@Override
	public int getItemCount() {
		// A null list is treated as empty, so the view shows no rows instead of failing.
		return chatBeans != null ? chatBeans.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// A thumbs-up is checked before the sender, so even the user's own thumbs-up uses the
		// thumbs-up layout; a null entry falls back to the received layout.
		ChatBean chatBean = chatBeans.get(position);
		if (chatBean == null) {
			return ItemViewType.TYPE_RECEIVE;
		}

		if (chatBean.isThumbsUp()) {
			return ItemViewType.TYPE_RECEIVE_THUMBSUP;
		}

		return isSend(chatBean) ? ItemViewType.TYPE_SEND : ItemViewType.TYPE_RECEIVE;
	}

	public void release(){
		chatBeans.clear();
	}

	/**
	 * The configuration is stored even without a badge section, but showBadge, badgeMaps and the
	 * refresh change only when a badge section is present.
	 */
	public void setRoomConfigure(RoomConfigure configurations){
		this.roomConfigure = configurations;
		if(configurations != null){
			RoomConfigure.Badge badge = configurations.badge;
			if(badge != null) {
				this.showBadge = !badge.disabled;
				this.badgeMaps = badge.items;
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Only later calls to getItemViewType see the new id; rows already on screen are not rebound.
	 */
	public void setRoomInfoBean(RoomInfoBean playerBack) {
		userId = playerBack.getUid();
	}


	/**
	 * Does not notify the view; the caller must call a notify method before the new list appears.
	 */
	public void updateDatas(ArrayList<ChatBean> chatBeans) {
		this.chatBeans = chatBeans;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onBindViewHolder(final ChatViewHolder holder, int position) {
		// A null entry returns before anything is bound to the holder.
		ChatBean chatBean = chatBeans.get(position);
		if (chatBean == null) {
			return;
		}
		// A thumbs-up row shows the default avatar and puts the message text in the nickname view,
		// skipping badges and bubbles.
		if (holder.getItemViewType() == ItemViewType.TYPE_RECEIVE_THUMBSUP) {
			Picasso.with(context).
					load(R.drawable.iv_default_avatar).
					config(Bitmap.Config.RGB_565).
					transform(new CircleCornerForm()).
					error(R.drawable.iv_default_avatar).
					into(holder.avatarView);
			holder.nicknameView.setText(chatBean.getMessage());
			holder.nicknameView.setTextColor(context.getResources().getColor(orientationPortrait ? R.color.color_365142:R.color.keyboard_white));
			return;
		}

		int role = chatBean.getRole();
		String nickname = chatBean.getUsername();
		String content = chatBean.getMessage();
		fillView(holder, showBadge, role, badgeMaps, context, roomConfigure, callback, nickname, content, orientationPortrait);

	}

	@Override
	public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = null;
		// Any view type other than the two receive types inflates the send layout.
		if(viewType == ItemViewType.TYPE_RECEIVE ) {
			itemView = LayoutInflater.from(context).inflate(R.layout.uncuschat_item_receive, null);
		}else if ( viewType == ItemViewType.TYPE_RECEIVE_THUMBSUP ) {
			itemView = LayoutInflater.from(context).inflate(R.layout.uncuschat_item_thumbsup, null);
		}else {
			itemView = LayoutInflater.from(context).inflate(R.layout.uncuschat_item_send, null);
		}
		ChatViewHolder chatViewHolder = new ChatViewHolder(itemView, viewType);
		return chatViewHolder;
	}

	/**
	 * Picasso transformation that masks a bitmap to an ellipse. The key string forms part of
	 * Picasso's cache key, so it must change if the output shape changes.
	 */
	public static class CircleCornerForm implements Transformation {

		@Override
		public String key() {
			return "roundcorner";
		}

		@Override
		public Bitmap transform(Bitmap source) {

			int width = source.getWidth();
			int height = source.getHeight();

			Bitmap back = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(back);
			Paint paint = new Paint();
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			RectF rectF = new RectF(new Rect(0, 0, width, height));

			// The corner radii are half the width and half the height, which gives a full ellipse.
			// For example, a 100x60 bitmap gets radii 50 and 30, and a square bitmap becomes a
			// circle.
			canvas.drawRoundRect(rectF, width / 2, height / 2, paint);

			// Draw the source only over the rounded mask
			paint = new Paint();
			// SRC_ATOP draws the source only where the mask is already opaque, so the area outside
			// the ellipse stays transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
			canvas.drawBitmap(source, 0, 0, paint);
			// Picasso requires the source to be recycled when a transformation returns a different
			// bitmap.
			source.recycle();
			return back;
		}
	}


	/**
	 * Caches the row's views once per holder; any view missing from the inflated layout is null,
	 * such as the message view in a thumbs-up row if its layout lacks one.
	 */
	public static class ChatViewHolder extends RecyclerView.ViewHolder {
		public RichTextView messageView;
		public TextView nicknameView;
		public ImageView avatarView;
		public ImageView badgeView;
		public int viewType;

		public ChatViewHolder(View itemView, int viewType) {
			super(itemView);
			messageView = (RichTextView) itemView.findViewById(R.id.rich_tv);
			avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
			badgeView = (ImageView)itemView.findViewById(R.id.iv_badge);
			nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
			this.viewType = viewType;
		}
	}


	/**
	 * Adds `space` pixels to the left, right and bottom of every row, plus a top margin on the
	 * first row only, so gaps between rows are not doubled.
	 */
	public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpacesItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

			outRect.left = space;
			outRect.right = space;
			outRect.bottom = space;

			//noinspection deprecation
			// Add top margin only for the first item to avoid double space between items
			if (parent.getChildPosition(view) == 0)
				outRect.top = space;
		}
	}


	/**
	 * 聊天界面  view 状态
	 */
	public static class ItemViewType {
		/**
		 * Values returned by getItemViewType and checked by onCreateViewHolder and fillView to
		 * pick layouts and bubble backgrounds.
		 */
		public static int TYPE_SEND = 1;
		public static int TYPE_RECEIVE = 2;
		public static int TYPE_RECEIVE_THUMBSUP = 3;
	}


}
