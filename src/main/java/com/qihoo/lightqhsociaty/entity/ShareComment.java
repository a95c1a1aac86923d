/*
 * Represents a comment on a shared item, converts it to and from JSON strings, and renders it into
 * a TextView as clickable author and optional reply-target names followed by the text.
 * fromJsonList and toJsonList map string lists through the private single-item converters. display
 * builds a SpannableStringBuilder with FromSpan and ToSpan over the names. Equality and hashing
 * use only id, so comments with the same id count as one in sets and maps.
 */
package com.qihoo.lightqhsociaty.entity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.qihoo.lightqhsociaty.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShareComment {

	/**
	 * Every field starts as an empty string, so display and toJson have text to use before any
	 * parsing.
	 */
	public volatile String shareId="";
	public volatile String fromId="";
	public volatile String toId="";
	public volatile String from="";
	public volatile String to="";
	public volatile String content="";
	public volatile String id="";
	
	 
	
	/**
	 * share_id, from_id, from and id are required: a missing one throws, the trace is printed, and
	 * that field and every later one keep their empty default; to, to_id and content become empty
	 * strings when absent. A comment is returned either way.
	 */
	private static ShareComment fromJson(String json){
		ShareComment comment =  new ShareComment();
		try {
			JSONObject jobj = new JSONObject(json);
			comment.shareId= jobj.getString("share_id");
			comment.fromId =jobj.getString("from_id");
			comment.from = jobj.getString("from");
			comment.to = jobj.optString("to");
			comment.toId=jobj.optString("to_id");
			comment.content = jobj.optString("content");
			comment.id = jobj.getString("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return comment;
	}
	
	/**
	 * Empty-string fields are still written as keys, so a default comment produces every key with
	 * an empty value.
	 */
	private static String toJson(ShareComment comment){
		Map<String,String> map = new HashMap<String,String>();
		map.put("share_id", comment.shareId);
		map.put("from",comment.from);
		map.put("from_id",comment.fromId);
		map.put("to", comment.to);
		map.put("to_id", comment.toId);
		map.put("content", comment.content);
		map.put("id", comment.id);
		JSONObject jobj = new JSONObject(map);
		Logger.logDebug("test", "COMMENT.toJson:" + jobj.toString());
		return jobj.toString();
	}
	
	
	/**
	 * Returns a raw List holding one JSON string per comment, in input order.
	 */
	public static List toJsonList(List<ShareComment> comments){
		List list = new ArrayList<String>();
		for(ShareComment comment:comments){
			list.add(toJson(comment));
		}  
		return list; 
	}
	
	/**
	 * The builder length is read before and after appending so the span covers exactly the new
	 * text; e.g. builder "ab" plus name "cd" spans 2 to 4.
	 */
	private static void appendSpan(SpannableStringBuilder builder,CharSequence name,Object span,int flag){
		int start = builder.length();
		builder.append(name);
		int end = builder.length();
		builder.setSpan(span, start, end, flag);
	}
	
	public static void display(TextView textView,ShareComment comment){
		boolean hasTo = false;
		// A null comment leaves the TextView unchanged.
		if(comment!=null){
			if(!TextUtils.isEmpty(comment.to)){
				hasTo = true;
			}
			SpannableStringBuilder builder = new SpannableStringBuilder();
			
			appendSpan(builder, comment.from, new FromSpan(comment),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// A non-empty to turns "from:" into "from回复to:", with the target name also clickable.
			if(!hasTo)
				builder.append(":");
			else {
				builder.append("回复");
				appendSpan(builder, comment.to, new ToSpan(comment),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.append(":");
			}
			builder.append(comment.content);
			
			
			// LinkMovementMethod sends taps to the ClickableSpans; without it the names would not
			// respond.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setText(builder);
			
		}
		
	}
	
	public static List fromJsonList(List<String> jsons){
		List<ShareComment> list = new ArrayList<ShareComment>();
		for(String json:jsons){
			Logger.logDebug("test5", "WJXComment...json:"+json);
			ShareComment comment = fromJson(json);
			// fromJson does not return null, so each input string yields one entry, even when
			// parsing stopped part way.
			if(comment!=null){
				list.add(comment);
				Logger.logDebug("test5", "comment.toString:"+comment);
			}
		}
		return list;
	} 
	
	
	@Override
	public boolean equals(Object o) {
		boolean flag = false;
		if (o == this)
			flag = true;
		else if ((o instanceof ShareComment)) {
			ShareComment anotherShareComment =(ShareComment) o;
			// A null id makes a comment equal only to itself.
			if ((anotherShareComment != null) && (this.id != null))
				flag = this.id.equals(anotherShareComment.id);
		}
		return flag;
	}

	@Override
	public int hashCode() {
		// Prefixing "" turns a null id into the text "null", so hashing does not throw and
		// comments with a null id share one hash.
		String str = "" + this.id;
		return str.hashCode();
	}

	@Override
	public String toString() {
		return "WJXComment{" +
				"share_id='" + shareId + '\'' +
				", from_id='" + fromId + '\'' +
				", to_id='" + toId + '\'' +
				", from='" + from + '\'' +
				", to='" + to + '\'' +
				", content='" + content + '\'' +
				", id='" + id + '\'' +
				'}';
	}

	
}
