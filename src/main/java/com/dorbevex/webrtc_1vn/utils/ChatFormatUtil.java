/*
 * Converts chat text between two forms. In the app's mobile form, each emoticon is an 11-character
 * "#faceNNNN_1" token. In the encoded form, '$' delimits text blocks "$t$...$z", image blocks
 * "$i<name>$18$18$" and link blocks starting "$l". MobileChatFormatToX5ChatFormat splits the
 * mobile text on emoticon tokens and emits blocks, while both X5 parsers walk the encoded form
 * with the FIND_START/FIND_TEXT/FIND_IMAGE/FIND_LINK_TEXT state machine. Face ids map to image
 * names through ToImageUirID and back through FromImageUirID, and a literal '$' is doubled on the
 * way out and collapsed on the way in.
 */
package com.dorbevex.webrtc_1vn.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.style.UpdateAppearance;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChatFormatUtil
{
	/**
	 * Receives the URL of a MyUrlSpan when it is clicked.
	 */
	public interface UrlClickListener{
		public abstract void OnUrlClicked(String url);
	};
	
	/**
	 * One link found by X5MailContentFormat: its URL and its half-open range [begin_index,
	 * end_index) in the plain text built there.
	 */
	public static class LinkUrlData{
		public String url;
		public int begin_index;
		public int end_index;
	}
	
	/**
	 * Link span whose click goes to a UrlClickListener instead of URLSpan's default handling, and
	 * which draws its text in a fixed color with an underline.
	 */
	public static class MyUrlSpan extends URLSpan implements UpdateAppearance{
		public MyUrlSpan(String url,int color,UrlClickListener listener){
			super(url);
			m_listener = listener;
			m_color = color;
		}

		/**
		 * With a null listener the click does nothing, since the default URLSpan handling is not
		 * invoked.
		 */
		@Override
		public void onClick(View widget) {
			if (m_listener != null){
				m_listener.OnUrlClicked(this.getURL());
			}
		}
		
		private UrlClickListener m_listener;
		private int m_color;
		
		/**
		 * Called when the span's text is drawn; it replaces the paint color for that text.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(m_color);
			ds.setUnderlineText(true); // 设置下划线
			
		}
	};

	/**
	 * Marks every block boundary in the encoded form; literal occurrences in user text are written
	 * doubled.
	 */
	private static char x5_chat_special_char 			= '$';
	/**
	 * An image block is head + name + tail, e.g. face id 105 becomes "$ig05$18$18$".
	 */
	private static String x5_chat_image_head 			= "$i";
	private static String x5_chat_image_tail 			= "$18$18$";
	/**
	 * A text block wraps escaped text, e.g. "hi" becomes "$t$hi$z"; the parsers find its end by
	 * searching for the tail.
	 */
	private static String x5_chat_text_head 			= "$t$";
	private static String x5_chat_text_tail 			= "$z";
	
	/**
	 * Face ids below 100 use prefix 'f', ids from 100 to 199 use 'g' with 100 subtracted, and ids
	 * from 200 up use 'h' with 200 subtracted.
	 */
	private static int x5_face_image_threshold			= 100;
	private static char x5_face_image_name 				= 'f';
	private static char x5_face_image_name_big 			= 'g';
	
	private static int x5_face_nest_image_threshold 	= 200;
	private static char x5_face_image_name_nest			= 'h';
	
	/**
	 * Returned by FromImageUirID for an unknown prefix; it formats to "#face9999_1".
	 */
	private static int INVALID_FACE_ID					= 9999;
	
	/**
	 * Put in place of an image whose drawable resource is not found.
	 */
	private static String x5_image_not_exist 			= "[图片不存在]";
	
	/**
	 * X5格式转换成手机格式后,需要查询对应的资源,这里用状态机来实现,
	 *    减少逻辑复杂度
	 */
	private final static int FIND_START 		= 0;
	private final static int FIND_TEXT 			= 1;
	private final static int FIND_IMAGE 		= 2;
	private final static int FIND_LINK_TEXT 	= 3;
	
	private static String TAG 					= "ChatFormatUtil";
	
	/**
	 * Checks whether appending the word keeps the message within lengthMax, measured the same way
	 * as IsChatLenghtValid.
	 */
	public static boolean CanInputThisWord(String currentInputTxt, String whatword2input, int lengthMax)
	{
		return IsChatLenghtValid(currentInputTxt + whatword2input, lengthMax);
	}

	/**
	 * Inverse of ToImageUirID: the prefix letter picks the offset (h +200, g +100, f +0) and the
	 * rest is read as a decimal number, so "g05" gives 105 and "h50" gives 250.
	 */
	private static int FromImageUirID(String imageTail)
	{
		int ret = 0;
		boolean valid = false;
		// A name of zero or one character has no digits and yields 0.
		if (imageTail.length() <= 1)
		{
			return 0;
		}
		
		if (imageTail.charAt(0) == x5_face_image_name_nest)
		{
			ret += x5_face_nest_image_threshold;
			imageTail = imageTail.substring(1,imageTail.length());
			valid = true;
		}
		else if (imageTail.charAt(0) == x5_face_image_name_big)
		{
			ret += x5_face_image_threshold;
			imageTail = imageTail.substring(1,imageTail.length());
			valid = true;
		}
		else if (imageTail.charAt(0) == x5_face_image_name)
		{
			imageTail = imageTail.substring(1,imageTail.length());
			valid = true;
		}
		else
		{
			valid = false;
		}
		
		if (valid)
		{
			Integer i;
			// Integer.valueOf throws NumberFormatException if the remainder is not a decimal
			// integer.
			i = Integer.valueOf(imageTail);
			ret += i.intValue();
		}
		else
		{
			ret = INVALID_FACE_ID;
		}
			
		return ret;
	}

	/**
	 * Encodes the string as GB2312, where ASCII characters take one byte and Chinese characters
	 * two; returns null if the encoding is unsupported.
	 */
	private static byte[] GetMBCSBytes(String mbcs)
	{
		byte[] MBCS = null;
		
		try 
		{
			MBCS = mbcs.getBytes("GB2312");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return MBCS;
	}

	/**
	 * Writes one image block for a "#faceNNNN_1" token and records the image name when a list is
	 * given; a token without "#face" writes nothing.
	 */
	private static void InsertX5ImageNode(String token, StringBuilder retBuilder,ArrayList<String>mobileImageList)
	{
		String regx = "#face";
		int faceID;
		int i;
		i = token.indexOf(regx);
		if (i != -1)
		{
			i += regx.length();
			// The four characters after "#face" are the id, so "#face0105_1" gives 105.
			faceID = Integer.valueOf(token.substring(i, i + 4));
			retBuilder.append(x5_chat_image_head);
			String imageName = ToImageUirID(faceID);
			retBuilder.append(imageName);
			if (mobileImageList != null){
				mobileImageList.add(imageName);
			}
			retBuilder.append(x5_chat_image_tail);
		}
	}

	/**
	 * Measures the message after conversion to the encoded form, so block markers and doubled '$'
	 * count too: "hi" becomes "$t$hi$z", 7 bytes. If GB2312 is unavailable the check passes.
	 */
	public static boolean IsChatLenghtValid(String msg,int max)
	{
		String x5_content = MobileChatFormatToX5ChatFormat(msg, null);
		byte[] mbcs = GetMBCSBytes(x5_content);
		if (mbcs != null)
		{
			int length = mbcs.length;
			if (length > max)
			{
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Looks up a drawable named after the token without '#', e.g. "face0105_1"; getIdentifier
	 * returns 0 when none exists.
	 */
	private static boolean IsMobileImageExist(String mobileImageStr,Context context)
	{
		int id = context.getResources().getIdentifier(mobileImageStr.replace("#", ""),"drawable",context.getPackageName());
		return id != 0;
	}

	/**
	 * Builds the encoded form from the split text tokens plus the emoticon tokens between them,
	 * tracking the read position in tokenCurrentLength. Example: "hi#face0105_1" yields
	 * "$t$hi$z$ig05$18$18$" and adds "g05" to mobileImageList.
	 */
	public static String MobileChatFormatToX5ChatFormat(String inputStr, ArrayList<String>mobileImageList)
	{
		// Length of "#face" (5) plus four digits plus "_1" (2).
		final int EXPRESSION_LENGTH = 11;
		String regx = "#face[0-9][0-9][0-9][0-9]_1";
		StringBuilder retBuilder = new StringBuilder();
		
		// Escaping happens first so every later index refers to the escaped string.
		inputStr = Replace$InMobileMsg(inputStr);

		// Split returns an empty string for a leading emoticon and between adjacent ones, and
		// drops trailing empty strings, which the final loop makes up for.
		String tokenArray[] = inputStr.split(regx);
		
		int tokenCurrentLength = 0;
		for(int i = 0; i < tokenArray.length; i++)
		{
			String token = tokenArray[i];
			if (token.length() > 0)
			{	
				int start = tokenCurrentLength;
				// Skips any emoticon tokens that come before this text; the next loop then emits
				// them in order.
				while (start + EXPRESSION_LENGTH <= inputStr.length()
				       && inputStr.substring(start, start + EXPRESSION_LENGTH).matches(regx))
				{
					start += EXPRESSION_LENGTH;
				}
				
				while (tokenCurrentLength + EXPRESSION_LENGTH <= start)
				{
					String face = inputStr.substring(tokenCurrentLength, tokenCurrentLength + EXPRESSION_LENGTH);
					InsertX5ImageNode(face, retBuilder,mobileImageList);
					tokenCurrentLength += EXPRESSION_LENGTH;
				}
				
				retBuilder.append(x5_chat_text_head);
				retBuilder.append(token);
				retBuilder.append(x5_chat_text_tail);
				// Moves past the text just written so the next iteration starts at the following
				// emoticon.
				tokenCurrentLength = start + token.length();
			}
			else// 一定是表情格式,由inputSting的长度精确控制
			{
				// An empty entry stands for emoticons, emitted while the next 11 characters match.
				// Example: "#face0001_1hi" splits into "" and "hi"; this branch emits the face and
				// leaves the position at 11.
				String face = inputStr.substring(tokenCurrentLength,Math.min(tokenCurrentLength + EXPRESSION_LENGTH, inputStr.length()));
				while (face.matches(regx))
				{
					InsertX5ImageNode(face, retBuilder,mobileImageList);
					tokenCurrentLength += EXPRESSION_LENGTH;
					face = inputStr.substring(tokenCurrentLength,Math.min(tokenCurrentLength + EXPRESSION_LENGTH, inputStr.length()));
				}
			}
		}

		// Emits emoticons after the last text, e.g. the face in "hi#face0105_1".
		while (tokenCurrentLength + EXPRESSION_LENGTH <= inputStr.length())
		{
			String face = inputStr.substring(tokenCurrentLength, tokenCurrentLength + EXPRESSION_LENGTH);
			InsertX5ImageNode(face, retBuilder,mobileImageList);
			tokenCurrentLength += EXPRESSION_LENGTH;
		}
		
		return retBuilder.toString();
	}
	
	/**
	 * Doubles each '$', so "a$b" becomes "a$$b".
	 */
	private static String Replace$InMobileMsg(String mobileMsg)
	{
		StringBuilder ret = new StringBuilder();
		for (int i = 0;i < mobileMsg.length(); i++)
		{
			char chat = mobileMsg.charAt(i);
			if (chat == x5_chat_special_char)
			{
				ret.append(chat);
				ret.append(chat);
			}
			else
			{
				ret.append(chat);
			}
		}
		
		return ret.toString();
	}

	/**
	 * Collapses "$$" to "$" and keeps a single '$' as is, so "a$$b" becomes "a$b".
	 */
	private static String Replace$InX5Msg(String x5Msg)
	{
		StringBuilder ret = new StringBuilder();
		for (int i = 0;i < x5Msg.length(); i++)
		{
			char chat = x5Msg.charAt(i);
			if (chat == x5_chat_special_char)
			{
				if (i < x5Msg.length() -1
				    && x5Msg.charAt(i + 1 ) == x5_chat_special_char){
					ret.append(chat);
					i ++;
				}else{
					ret.append(chat);
				}	
			}
			else
			{
				ret.append(chat);
			}
		}
		
		return ret.toString();
	}
	
	/**
	 * Maps a face id to a prefixed image name: 7 gives "f07", 105 gives "g05", 250 gives "h50".
	 */
	private static String ToImageUirID(int faceID)
	{
		StringBuilder retBuilder = new StringBuilder();
		String imageHead = x5_face_image_name + "";
		
		if (faceID >= x5_face_nest_image_threshold)
		{
			imageHead = x5_face_image_name_nest + "";
			faceID -= x5_face_nest_image_threshold;
		}
		else if (faceID < x5_face_image_threshold)
		{
			imageHead = x5_face_image_name + "";
		}
		else
		{
			imageHead = x5_face_image_name_big + "";
			faceID -= x5_face_image_threshold;
		}
		retBuilder.append(imageHead);
		String faceStr = "00";
		// Pattern "00" pads to two digits but does not truncate, so 1234 gives "h1034".
		DecimalFormat df = new DecimalFormat(faceStr);
		String strFaceID = df.format(faceID);

		retBuilder.append(strFaceID);
		return retBuilder.toString();
	}


	/**
	 * Decodes the encoded form into mobile text. Text blocks are unescaped, image blocks become
	 * "#faceNNNN_1" tokens or the placeholder, and link blocks become HTML anchors. Characters
	 * outside recognised blocks are not copied.
	 */
	public static String X5ChatFormatToMobileChatFormat(String x5Content,Context activityContext) {
		StringBuilder mobileMsgBuilder = new StringBuilder();
		int lengthMax = x5Content.length();

		int state = FIND_START;
		int startOfSlice,endOfSlice;
		String imageHead = "#face";
		String imageTail = "_1";
		
		startOfSlice = 0;
		endOfSlice   = 0;
		
		int lengthCurrent = 0;
		DecimalFormat df = new DecimalFormat("0000");

		boolean isWorkFine = true;
		// Stops at end of input, when a search fails (-1), or after a malformed block; whatever
		// was decoded so far is still returned.
		while (lengthCurrent != lengthMax && lengthCurrent != -1 && isWorkFine)
		{
			switch (state) {
				case FIND_START:
					// lengthCurrent ends one past the '$', on the type letter; any other letter
					// keeps the state, and the search continues from there.
					lengthCurrent = x5Content.indexOf(x5_chat_special_char,lengthCurrent);
					if (lengthCurrent == -1)
					{
						break;
					}
					lengthCurrent++;
					// A '$' as the last character ends the loop through lengthCurrent ==
					// lengthMax.
					if (lengthCurrent != lengthMax)
					{
						char next = x5Content.charAt(lengthCurrent);
						if (next == 'i')
						{
							state = FIND_IMAGE;
						}
						else if (next == 't')
						{
							state = FIND_TEXT;
						}
						else if (next == 'l')
						{
							state = FIND_LINK_TEXT;
						}
					}
					break;
				case FIND_LINK_TEXT:
					// Expects "$l<url>$...$...$<text>$z": the URL runs to the next '$', two more
					// '$' are skipped, and the text runs to "$z".
					lengthCurrent++;
					startOfSlice = lengthCurrent;
					endOfSlice = x5Content.indexOf(x5_chat_special_char, startOfSlice);
					String url = null;
					if (endOfSlice != -1)
					{
						url = x5Content.substring(startOfSlice,endOfSlice);
						startOfSlice = x5Content.indexOf(x5_chat_special_char,endOfSlice + 1);
						if (startOfSlice != -1)
						{
							startOfSlice = x5Content.indexOf(x5_chat_special_char, startOfSlice + 1);
							if (startOfSlice != -1)
							{
								startOfSlice++;
								endOfSlice = x5Content.indexOf(x5_chat_text_tail, startOfSlice);
								// If "$z" is missing this is -1, which ends the loop.
								lengthCurrent = endOfSlice;
								if (startOfSlice != lengthMax &&  endOfSlice != -1)
								{
									String text = x5Content.substring(startOfSlice,endOfSlice);
									mobileMsgBuilder.append("<a href=\"" + url + "\">" + text + "</a>");
									lengthCurrent = endOfSlice + 1;
								}
							}
						}
					}

					state = FIND_START;
					break;
				case FIND_TEXT:
					// lengthCurrent is on 't', so this finds the '$' that closes "$t$".
					startOfSlice = x5Content.indexOf(x5_chat_special_char, lengthCurrent);
					if (startOfSlice == -1)
					{
						state = FIND_START;
						break;
					}
					endOfSlice = x5Content.indexOf(x5_chat_text_tail, startOfSlice + 1);
					// A missing "$z" or a '$' at the very end marks the block as malformed and
					// stops parsing.
					if (endOfSlice == -1 || startOfSlice + 1 == lengthMax ){
						isWorkFine = false;
						lengthCurrent = lengthMax + 1;
						break;
					}
					// For "$t$hi$z" with lengthCurrent 1: startOfSlice is 2, endOfSlice is 5, text
					// is "hi", and scanning resumes at 6.
					String text = x5Content.substring(startOfSlice + 1, endOfSlice);
					text = Replace$InX5Msg(text);
					mobileMsgBuilder.append(text);
					lengthCurrent = endOfSlice + 1;
					state = FIND_START;
					break;
				case FIND_IMAGE:
					// Moves from 'i' to the start of the image name, which runs to the next '$'.
					lengthCurrent++;
					startOfSlice = x5Content.indexOf(x5_chat_special_char, lengthCurrent);
					if (startOfSlice == -1)
					{
						isWorkFine = false;
						lengthCurrent = lengthMax + 1;
						break;
					}

					int integer = FromImageUirID(x5Content.substring(lengthCurrent, startOfSlice));
					// The id is padded to four digits: "g05" gives 105, then "#face0105_1".
					String imageStr = imageHead + "XXXX".replace("XXXX", df.format(integer));
					imageStr = imageStr + imageTail;

					if(IsMobileImageExist(imageStr,activityContext))
					{
						mobileMsgBuilder.append(imageStr);
					}
					else
					{
						mobileMsgBuilder.append(x5_image_not_exist);
					}

					// scanning resumes right after the image marker
					state = FIND_START;
					break;
			}
		}
		return mobileMsgBuilder.toString();
	}
	
	/**
	 * Same block walk as X5ChatFormatToMobileChatFormat but without image blocks. Text blocks are
	 * unescaped, link text is appended as plain text with its range recorded, and each range then
	 * gets a MyUrlSpan with the given color and listener.
	 */
	public static SpannableString X5MailContentFormat(String x5Content,Context activityContext,UrlClickListener listener,int color) {
		StringBuilder mobileMsgBuilder = new StringBuilder();
		ArrayList<LinkUrlData>linkUrlTextList = new ArrayList<ChatFormatUtil.LinkUrlData>();
		int lengthMax = x5Content.length();

		int state = FIND_START;
		int startOfSlice,endOfSlice;
		
		startOfSlice = 0;
		endOfSlice   = 0;
		
		int lengthCurrent = 0;
		
		boolean isWorkFine = true;
		
		while (lengthCurrent != lengthMax && lengthCurrent != -1 && isWorkFine)
		{
			switch (state) {
				case FIND_START:
					lengthCurrent = x5Content.indexOf(x5_chat_special_char,lengthCurrent);
					if (lengthCurrent == -1)
					{
						break;
					}
					lengthCurrent++;
					if (lengthCurrent != lengthMax)
					{
						char next = x5Content.charAt(lengthCurrent);
						// 'i' is not handled, so image blocks are skipped like other characters
						// outside blocks.
						if (next == 't')
						{
							state = FIND_TEXT;
						}
						else if (next == 'l')
						{
							state = FIND_LINK_TEXT;
						}
					}
					break;
				case FIND_LINK_TEXT:
					lengthCurrent++;
					startOfSlice = lengthCurrent;
					endOfSlice = x5Content.indexOf(x5_chat_special_char, startOfSlice);
					String url = null;
					if (endOfSlice != -1)
					{
						url = x5Content.substring(startOfSlice,endOfSlice);
						startOfSlice = x5Content.indexOf(x5_chat_special_char,endOfSlice + 1);
						if (startOfSlice != -1)
						{
							startOfSlice = x5Content.indexOf(x5_chat_special_char, startOfSlice + 1);
							if (startOfSlice != -1)
							{
								startOfSlice++;
								endOfSlice = x5Content.indexOf(x5_chat_text_tail, startOfSlice);
								lengthCurrent = endOfSlice;
								if (startOfSlice != lengthMax && endOfSlice != -1)
								{
									String text = x5Content.substring(startOfSlice,endOfSlice);
									LinkUrlData linkUrlText = new LinkUrlData();
									// Ranges are positions in the output text, e.g. after "see " a
									// link "docs" covers 4 to 8.
									linkUrlText.begin_index = mobileMsgBuilder.length();
									linkUrlText.end_index = linkUrlText.begin_index + text.length();
									linkUrlText.url = url;
									linkUrlTextList.add(linkUrlText);

									mobileMsgBuilder.append(text);
									lengthCurrent = endOfSlice + 1;
								}
							}
						}
					}
					state = FIND_START;
					break;
				case FIND_TEXT:
					startOfSlice = x5Content.indexOf(x5_chat_special_char, lengthCurrent);
					if (startOfSlice == -1)
					{
						state = FIND_START;
						break;
					}
					endOfSlice = x5Content.indexOf(x5_chat_text_tail, startOfSlice + 1);
					if (startOfSlice + 1  == lengthMax || endOfSlice == -1)
					{
						isWorkFine = false;
						lengthCurrent = lengthMax + 1;
						break;
					}
					String text = x5Content.substring(startOfSlice + 1, endOfSlice);
					text = Replace$InX5Msg(text);
					mobileMsgBuilder.append(text);
					lengthCurrent = endOfSlice + 1;
					state = FIND_START;
					break;
			}
		}
		
		SpannableString spanMsg = new SpannableString(mobileMsgBuilder.toString());
		// Spans are attached after the whole text is built because a SpannableString's text is
		// fixed once created.
		for (LinkUrlData linkUrl: linkUrlTextList){
			MyUrlSpan urlSpan = new MyUrlSpan(linkUrl.url,color,listener);
			spanMsg.setSpan(urlSpan, linkUrl.begin_index,linkUrl.end_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spanMsg;
	}
}
