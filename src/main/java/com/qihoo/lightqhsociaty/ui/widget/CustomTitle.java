/*
 * A title bar inflated from a fixed layout with a left image button, a title text and a right
 * image button. It offers getters and setters for their images, click listeners, visibility and
 * text. Only the constructor with attributes inflates the layout and stores the context, and every
 * other method uses the fields it fills.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

public class CustomTitle extends RelativeLayout {
	private TextView title;
	private ImageView right_btn;
	private ImageView left_btn;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public CustomTitle(Context context) {
		super(context);
	}
	
	public CustomTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init(){
		mInflater = LayoutInflater.from(mContext);
		// Inflated into this RelativeLayout, so the findViewById calls below find the children.
		mInflater.inflate(R.layout.view_common_top, this); 
		left_btn = (ImageView)findViewById(R.id.left_btn);
		title = (TextView)findViewById(R.id.title);
		right_btn = (ImageView)findViewById(R.id.right_btn);
	}
	
	public ImageView getLeft_btn() {
		return left_btn;
	}

	public ImageView getRight_btn() {
		return right_btn;
	}

	public TextView getTitle() {
		return title;
	}

    /**
     * INVISIBLE keeps the space the button takes in the layout; showLeftButton makes it visible
     * again.
     */
    public void hiddenLeftButton(){
    	left_btn.setVisibility(View.INVISIBLE);
    }
   
    /**
     * INVISIBLE keeps the right button's space; showRightButton makes it visible again.
     */
    public void hiddenRightButton(){
    	right_btn.setVisibility(View.INVISIBLE);
    }
    
    public void setLeftButtonBgDrawable(Drawable drawable){
    	left_btn.setImageDrawable(drawable);
    }
    
    public void setLeftButtonClick(OnClickListener l){
    	left_btn.setOnClickListener(l);
    }
    
    public void setRightButtonBgDrawable(Drawable drawable){
    	right_btn.setImageDrawable(drawable);
    }
    
    public void setRightButtonClick(OnClickListener l){
    	right_btn.setOnClickListener(l);
    }
    
    /**
     * id is a color resource id, not a color value; it is resolved through the stored context.
     */
    public void setTitleColor(int id){
    	title.setTextColor(mContext.getResources().getColor(id));
    }
    
    public void setTitleValue(int resId){
    	title.setText(resId);
    }
    
    public void setTitleValue(String str){
    	title.setText(str);
    }
    
    public void showLeftButton(){
    	left_btn.setVisibility(View.VISIBLE);
    }
    
    public void showRightButton(){
    	right_btn.setVisibility(View.VISIBLE);
    }
}
