/*
 * Builds a chat input bar from a layout holding an emoji toggle, a send button and a RichEditText.
 * The emoji button flips a shared flag that both switches the soft keyboard and tells the
 * registered ChatInputCallback whether the emoji panel should show. insertEmoji writes a
 * "#"-prefixed resource name into the text at the cursor. Send passes the current text to the
 * callback and then empties the field.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.bean.EmoticonBean;
import com.dorbevex.webrtc_1vn.utils.EditHideUtil;

/**
 * 将一些输入的表情进行汇总进行发送
 */
public class UiChatInputComponent extends RelativeLayout implements View.OnClickListener {
	
	private Context          context;
	/**
	 * Holds the typed text and any inserted emoji tokens; sendMsg reads from it and clears it
	 * afterwards.
	 */
	private RichEditText     rich_chat_input;
	/**
	 * True while the emoji panel is meant to be showing and the keyboard hidden; it starts false,
	 * so the first toggle hides the keyboard.
	 */
	private boolean          trigerEmoji   = false;
	/**
	 * May be null; each callback call checks for null first, so the component still toggles and
	 * clears without one.
	 */
	private ChatInputCallback callback;
	
	public UiChatInputComponent ( Context context ) {
		this( context, null );
	}
	
	public UiChatInputComponent ( Context context, AttributeSet attrs ) {
		this( context, attrs, 0 );
	}

	public UiChatInputComponent ( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
		init( context );
	}
	
	private void init ( Context context ) {
		this.context = context;
		View view;
		LayoutInflater.from( context ).inflate( R.layout.ui_component_chatinput, this );
		view = findViewById( R.id.iv_open_emoji );
		view.setOnClickListener( this );
		view = findViewById( R.id.tv_send_chatmsg );
		view.setOnClickListener( this );
		rich_chat_input = (RichEditText)findViewById( R.id.rich_chat_input );
	}
	
	public void setCallback ( ChatInputCallback callback ) {
		this.callback = callback;
	}
	
	/**
	 * Each call inverts the flag, so calls alternate between hiding the keyboard (panel on) and
	 * showing it (panel off). The callback receives the new value after the keyboard has changed.
	 */
	private void trigerEmoji () {
		trigerEmoji = !trigerEmoji;
		if ( trigerEmoji ) {
			EditHideUtil.hideInputMethod( getContext(), rich_chat_input );
		} else {
			EditHideUtil.visibleInputMethod( getContext(), rich_chat_input );
		}
		if ( null != callback ) {
			callback.trigerEmoji( trigerEmoji );
		}
	}

	/**
	 * A null bean is ignored. Otherwise the drawable's resource entry name is looked up from its
	 * id, so an entry named "smile" inserts the text "#smile" at the selection start.
	 */
	public void insertEmoji ( EmoticonBean emoticonBean ) {
		if ( null != emoticonBean ) {
			int resourceId = emoticonBean.emoticonImgId;
			Resources res = context.getResources();
			String emojiName = res.getResourceEntryName( resourceId );
			emojiName = "#"+emojiName;
			String newContent = emojiName;
			rich_chat_input.getEditableText().insert( rich_chat_input.getSelectionStart(), newContent );
		}

	}

	@Override
	public void onClick ( View v ) {
		int layoutId = v.getId();
		if ( layoutId == R.id.iv_open_emoji ) {
			trigerEmoji();
		} else if ( layoutId == R.id.tv_send_chatmsg ) {
			if ( null != callback ) {
				callback.sendMsg( rich_chat_input.getText().toString() );
			}
			// The field is cleared even when no callback is set, so that text is discarded.
			rich_chat_input.setText( "" );
		} else if ( layoutId == R.id.rich_chat_input ) {
			// Resets the flag without touching the keyboard or the callback, so the next emoji
			// click hides the keyboard again.
			trigerEmoji = false;
			rich_chat_input.requestFocus();
		}
	}

	/**
	 * Passes maxLength to the RichEditText's own setFilter.
	 */
	public void setFilters (int maxLength) {
		rich_chat_input.setFilter( maxLength );
	}
	
	public interface ChatInputCallback {
		
		void sendMsg ( String msg );
		
		void trigerEmoji ( boolean isVisiblelEmoji );
	}
}
