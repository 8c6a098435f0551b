/*
 * Supplies one numbered tile per level for a list or grid, with the tile count taken from
 * mBase.NUMTOTALNIVELES. Each tile shows its 1-based level number. It gets one of four animations,
 * chosen by comparing that number with Base's free-level limit and with the highest level reached.
 * The constructor loads all four animations before getView can run, because getView starts them
 * directly.
 */
package com.prirefen.app.playmathlite;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class AdaptadorDeImagenes extends BaseAdapter {
    private Context mContext;
	/**
	 * Each animation is loaded once and shared by every tile. A tile receives exactly one of them
	 * per getView call.
	 */
	private Animation mAnimation; 
	private Animation mAnimationCB; 
	private Animation mAnimationCS; 
	private Animation mAnimationCM;
 
	private Base mBase;

    public AdaptadorDeImagenes(Context context,Base base) {
        mContext = context;
        SetearAnimacion();
        SetearAnimacionCB();
        SetearAnimacionCS();
        SetearAnimacionCM();
        mBase = base;
    }

    public int getCount() {
        return mBase.NUMTOTALNIVELES;
    }

    public Object getItem(int position) {
        // Tiles are built from the position alone, so there is no item object and no stable id.
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView mTextView;
        // A recycled view keeps its earlier size and padding, so only new views get the fixed 70
        // by 70 pixel layout.
        if (convertView == null) { 
            mTextView = new TextView(mContext);
            mTextView.setLayoutParams(new AbsListView.LayoutParams(70, 70));
            mTextView.setPadding(8, 8, 8, 8);
        } else { 
            mTextView = (TextView) convertView;
        }
        // This stops whatever animation the recycled view was running for the position it showed
        // before.
        mTextView.clearAnimation();
        mTextView.setBackgroundResource(R.drawable.p1);
        // Levels are 1-based: position 0 shows the text 1 and gets id 1.
        int toca = position+1;
        mTextView.setId(toca);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setText(""+toca);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(18);

        // Example with NUMNIVELESGRATIS 10 and getNivelMaximo 3: tiles 11 and up get the other
        // background and mAnimationCB, tile 4 gets mAnimation, tiles 5 to 10 get mAnimationCM, and
        // tiles 1 to 3 get mAnimationCS.
        if(toca>mBase.NUMNIVELESGRATIS){
        	mTextView.setBackgroundResource(R.drawable.p3);
        	mTextView.startAnimation(mAnimationCB);
        }else{
	        if(toca==mBase.getNivelMaximo()+1 ){
	        	mTextView.startAnimation(mAnimation);
	        }else{
		        if(toca>mBase.getNivelMaximo()+1){
		        	mTextView.startAnimation(mAnimationCM);
		        }else{
		        	mTextView.startAnimation(mAnimationCS);
		        }
	        }
        }
        return mTextView;
    }

  	public void SetearAnimacion(){
	    mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.animacionbalanceo); 
	    // reset rewinds the animation and a duration scale of 1.0 leaves its length unchanged.
	    // REVERSE makes every repeat play backwards, but only if the loaded animation repeats.
	    mAnimation.reset();
	    mAnimation.scaleCurrentDuration(1.0f);
	    mAnimation.setRepeatMode(Animation.REVERSE);
	}

  	public void SetearAnimacionCB(){
	    mAnimationCB = AnimationUtils.loadAnimation(mContext, R.anim.animacioncolorbaja); 
	    mAnimationCB.reset();
	}

  	public void SetearAnimacionCS(){
	    mAnimationCS = AnimationUtils.loadAnimation(mContext, R.anim.animacioncolorsube); 
	    mAnimationCS.reset();
	}

  	public void SetearAnimacionCM(){
	    mAnimationCM = AnimationUtils.loadAnimation(mContext, R.anim.animacioncolormedio); 
	    mAnimationCM.reset();
	}

}
