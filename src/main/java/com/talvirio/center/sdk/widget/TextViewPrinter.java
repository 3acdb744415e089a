/*
 * Runs a timed property animation over the text a TextView already shows, and re-applies a
 * SpannableString built from that text on each frame. Both start methods go through
 * setUpAnimation. Its AsyncTask snapshots the text on the main thread and builds the spannable and
 * span group in the background. onPostExecute then creates and starts the ObjectAnimator. These
 * shared fields are written by the task and read by the animator, so stopAnimation has to handle a
 * pending task as well as a running animator.
 */
package com.talvirio.center.sdk.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Parcel;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Property;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TextViewPrinter {

	/**
	 * Each use checks for null, since stopAnimation clears it.
	 */
	private TextView textView;
	private Context mContext;
	/**
	 * Milliseconds per cycle, read only when onPostExecute builds the animator.
	 */
	private long duration = 5000;
	/**
	 * -1 means unset; animationXrMutable resolves it (the end to the text length) and keeps the
	 * result. So a second run over a longer text still ends at the first run's length, for example
	 * 10 rather than 14.
	 */
	private int animationBeg = -1;
	private int animationEnd = -1;
	private ClickableSpan clickListener ;
	SpannableString spannableString;
	FireworksSpanGroup spanGroup ;
	CharSequence plainString = null;
	int tvColor;
	ImageView imgShowAD;
	private ObjectAnimator objAnimator;
	private String strAdd = null;
	final Map<String, Object> mapGetAD = new HashMap<String, Object>();
	
	public TextViewPrinter(){	}
	public TextViewPrinter(Context context,TextView textView,ImageView imgShowAD,ClickableSpan clickListener){
		this.textView = textView;
		this.mContext = context;
		this.clickListener = clickListener;
		this.imgShowAD = imgShowAD;
	}
	public ClickableSpan getClickListener() {
		return clickListener;
	}
	public void setClickListener(ClickableSpan clickListener) {
		this.clickListener = clickListener;
	}
	public void setDuration(long duration){
		this.duration = duration;
	}

	public void setAnimationTextScope(int beg,int end){
		this.animationBeg = beg;
		this.animationEnd = end;
	}
	
	/**
	 * Appends a tab and sb to the view's current text, so "A" plus "B" gives "A", a tab, then "B".
	 * sb must be non-null, and with no view strAdd is not updated.
	 */
	public void setText(CharSequence sb){
        if(textView != null){
        	String oldContext = textView.getText().toString();
        	
        	strAdd = sb.toString();
        	textView.setText((oldContext+"\t"+ strAdd));
		}
	}
	
	/**
	 * Empty hook, called on the background thread with the new SpannableString before the span
	 * group is shuffled.
	 */
	public void setTextOnEnd(SpannableString spannableString){
	}
	
	
	/**
	 * A repeatCount of 0 plays one cycle and ValueAnimator.INFINITE loops. Each call executes a
	 * new task and overwrites asyThread and later objAnimator, so stopAnimation reaches only the
	 * latest pair.
	 */
	private void setUpAnimation(final int repeatCount){
    	
		asyThread =new AsyncTask<Integer, Integer, Object>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if(textView != null){
					plainString = textView.getText();//得到控件中原始的字符串
					tvColor = textView.getTextColors().getDefaultColor();
					// The color read from the view is replaced at once by a fixed gray, so tvColor
					// always holds that value.
					tvColor = Color.parseColor("#666666") ;
				}
			}
			@Override
			protected Object doInBackground(Integer... params) {
				animationXrMutable();
				Map<String,Object> maps = requestPostAD();
				Logger.i("---------->"+maps);
				return maps;
			}
			/**
			 * 1：生成一个集合用于接受多个span的数组等集合
			 * 2：生成一个SpannableString对象并传入plainString
			 * 3:判断是否符合条件
			 * */
		   private void animationXrMutable() {
		        spanGroup = new FireworksSpanGroup(255.0f);
		        spannableString = new SpannableString(plainString);
		        if(animationBeg == -1){//判断闪动文字的开始位置 -1则是从零开始
		        	animationBeg =  0;
		        }
		        if(animationEnd ==-1){//判断闪动文字的结束位置 -1则是结束于总长度位置
		        	animationEnd = plainString.length();
		        }
		        setTextOnEnd(spannableString);
                spanGroup.init();
		    }
			private Map<String, Object> requestPostAD() {
                return mapGetAD;
            }

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				// Each frame passes the current value, from 0 to 2, through
				// FIREWORKS_GROUP_PROGRESS_PROPERTY to spanGroup.setAlpha. This runs on the main
				// thread, where the view may be updated.
				objAnimator = ObjectAnimator.ofFloat(spanGroup, FIREWORKS_GROUP_PROGRESS_PROPERTY, 0,2);//得到属性动画对象
	            objAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (textView!=null) {
                            textView.setText(spannableString);
                            
                        }
                    }
                });
                objAnimator.setDuration(duration);//属性动画运行时间
                objAnimator.setRepeatCount(repeatCount);
                objAnimator.setRepeatMode(ValueAnimator.RESTART);
                objAnimator.start();
			}
		}.execute();
	}
	AsyncTask asyThread ;
	public void startAnimation(){
		setUpAnimation(0);

	}
	/**
	 * The animator only exists after the AsyncTask reaches onPostExecute, which runs later on the
	 * main thread, so the repeat count goes to the task that builds it.
	 */
	public void startAnimationIndefinitely(){
		setUpAnimation(ValueAnimator.INFINITE);
	}
	/**
	 * The view is released here, so this object cannot draw again until a new one is built.
	 */
	public void stopAnimation(){
		// A task still running would build and start an animator after this stop.
		if (asyThread != null) {
			// With false, a running doInBackground is not interrupted, but AsyncTask then calls
			// onCancelled instead of onPostExecute, so no animator is built.
			asyThread.cancel(false);
		}
		if (objAnimator != null) {
			objAnimator.end();
		}
		textView = null;
	}
	/**
	 * get returns the alpha fixed at construction; since ofFloat is given both start and end
	 * values, the animator does not need it for a start point.
	 */
	private static final Property<FireworksSpanGroup, Float> FIREWORKS_GROUP_PROGRESS_PROPERTY
    = new Property<FireworksSpanGroup, Float>(Float.class, "FIREWORKS_GROUP_PROGRESS_PROPERTY") {
        @Override
        public void set(FireworksSpanGroup spanGroup, Float value) {
            spanGroup.setAlpha(value.floatValue());
        }

        @Override
        public Float get(FireworksSpanGroup spanGroup) {
            return spanGroup.getAlpha();
        }
    };

    private static final class FireworksSpanGroup {

        private final float mAlpha;
        private final ArrayList<MutableForegroundColorSpan> mSpans;//创建一个获取span 集合的列表

        private FireworksSpanGroup(float alpha) {
            mAlpha = alpha;
            mSpans = new ArrayList<MutableForegroundColorSpan>();
        }

        public void addSpan(MutableForegroundColorSpan span) {
            span.setAlpha((int)(mAlpha *255));
            mSpans.add(span);//将span添加到同一列表中
        }
        
        public void init(){
            Collections.shuffle(mSpans);//将span 打乱重新依次排列
        	
        }

        /**
         * Every frame sets each span to 255, full opacity, whatever alpha is passed; an empty list
         * changes nothing.
         */
        public void setAlpha(float alpha) {
            final int count = mSpans.size();
            
            final float progress = alpha * count;//得到当前设置透明度的进度
            
            for (int i = 0; i < count; i++) {//对span列表进行遍历
            	final MutableForegroundColorSpan span = mSpans.get(i);//获取当前的span
            	span.setAlpha(255);		//将span设置为完全不透明
            }
        }
        public float getAlpha() {
            return mAlpha;
        }
    }
    
    
    private static class MutableForegroundColorSpan extends ForegroundColorSpan {
    	
        private int mAlpha = 255;   //透明值
        private int mForegroundColor;   //前景色

        public MutableForegroundColorSpan(int alpha, int color) {
            super(color);
            mAlpha = alpha;
            mForegroundColor = color;
        }

        /**
         * Reads color then alpha after the superclass fields, the same order writeToParcel writes
         * them, so both sides must change together.
         */
        public MutableForegroundColorSpan(Parcel src) {
            super(src);
            mForegroundColor = src.readInt();
            mAlpha = src.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mForegroundColor);
            dest.writeInt(mAlpha);
        }

        /**
         * ForegroundColorSpan normally sets the paint color here, so this empty override leaves
         * drawn text colors unchanged.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            //Do nothing
        }

        public void setAlpha(int alpha) {
            mAlpha = alpha;
        }

        public void setForegroundColor(int foregroundColor) {
            mForegroundColor = foregroundColor;
        }

        public float getAlpha() {
            return mAlpha;
        }

        /**
         * Always the same fixed gray, ignoring mForegroundColor and mAlpha.
         */
        @Override
        public int getForegroundColor() {
        	return Color.parseColor("#666666");
        }
    }
}
