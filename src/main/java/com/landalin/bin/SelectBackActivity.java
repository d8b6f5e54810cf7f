/*
 * Shows a full-screen picker with one horizontal row of cards, one for each Theme.COLOR_THEME
 * entry, over a radial gradient. Dragging shifts the cards through CardSelector.MoveLimitX.
 * Releasing starts a VelocityDecelerator with the finger's speed, and onDraw applies its delta on
 * every frame. A tap that moves less than 5 px asks CardSelector which card lies under the finger.
 * When the index is 0 or more, the activity returns it as "back_index" with RESULT_OK and
 * finishes.
 */
package com.landalin.bin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.landalin.objects.BackCard;
import com.landalin.utilities.VelocityDecelerator;
import com.landalin.utils.CardSelector;
import com.landalin.utils.Theme;

public class SelectBackActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		
	 Window window = getWindow();
	 // requestWindowFeature must come before setContentView, which is called at the end of
	 // onCreate.
	 requestWindowFeature(Window.FEATURE_NO_TITLE);
	 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
	 window.setFormat(PixelFormat.RGBA_8888);
	 setContentView(new BackView(this));
	
		}
	public void onResume() {
		super.onResume();
		
	}
	
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	public void onDestroy() {
	
		super.onDestroy();
	}
	
	private class BackView extends View {
		
		Paint backPaint,txtPaint;
		int width,height;
		VelocityTracker mVelocity;
		float xDown,xMove,mDeltaX;
		float velocity_x=0;
		int deltaX=0;
		protected VelocityDecelerator mVelocityDecelerator;
		int backIndex;
		CardSelector cardSelector;
		float xCardDown=0,xCardUp=0,zeroCardCX,lastCardCX,leftLimit,rightLimit,cardsDeltaCX;
		
		public BackView(Context context) {
		super(context);
	
		}
		
		/**
		 * Centres the row on the screen. Each step is cardWidth+40 and cx is the centre of card 0.
		 * For w=1080, h=1920: cardHeight=1152, cardWidth=691 and the step is 731. With 5 cards,
		 * cx=540-2*731=-922, which places card 2 at x=540.
		 */
		private void initCards(int w,int h)
		{
			cardSelector=new CardSelector(w/2,h/2,w,h);
			int cardHeight=(int) (0.6f*h);int cardWidth=(int) (0.6f*cardHeight);
			int cardsNumber=Theme.COLOR_THEME.length;
			float padding_cx=40f;
			// cards are laid out in one row, centred on the screen
			float cx=w/2-(cardsNumber/2)*(cardWidth+padding_cx);
			float cy=h/2;
			for(int i=0;i<cardsNumber;i++)
			{
				float xi=cx+i*(cardWidth+padding_cx);
				float yi=cy;
				BackCard card=new BackCard(xi,yi,cardWidth,cardHeight,Theme.COLOR_THEME[i]);
				card.setID(i);
				cardSelector.Add(card);
			}
			cardSelector.zero_cx=cx;
			// Half of the row's total width, padding included.
			cardSelector.maxOffset=cardsNumber*(cardWidth+padding_cx)/2;
			zeroCardCX=cardSelector.Get(0).center_x;
			lastCardCX=cardSelector.Get(cardsNumber-1).center_x;
			cardsDeltaCX=lastCardCX-zeroCardCX;
			// The limits centre the span between the first and last card centres on the screen;
			// they use the width field, which onMeasure sets before calling this method.
			leftLimit=width/2-cardsDeltaCX/2;
			rightLimit=width/2+cardsDeltaCX/2;
			cardSelector.setLimits(leftLimit, rightLimit);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			
			// Every measure pass rebuilds the CardSelector and the paints, so cards go back to
			// their starting layout.
			height = MeasureSpec.getSize(heightMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(width,height);
			initCards(width, height);
			txtPaint=new Paint();
			txtPaint.setColor(Color.WHITE);
			txtPaint.setStyle(Paint.Style.FILL);
			txtPaint.setTextSize(40);
			txtPaint.setStrokeWidth(1);
			txtPaint.setTextAlign(Paint.Align.CENTER);
			
			int bkX=width/2;
			int bkY=height/2;
			// The radius is 60% of the longer side, shading from grey at the centre to black at
			// the rim, and CLAMP keeps it black beyond that.
			int bkRadius=(int)(0.6f * ((width>height)?width:height));
			backPaint=new Paint();
			backPaint.setDither(true);
			backPaint.setAntiAlias(true);
			backPaint.setStyle(Paint.Style.FILL);
			backPaint.setAlpha(255);
			backPaint.setShader(new RadialGradient(bkX,bkY,bkRadius,0xFF606060,0xFF000000,Shader.TileMode.CLAMP));
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			
			super.onDraw(canvas);
			canvas.drawRect(0,0,width,height, backPaint);
			updatePosition();
			// Redraws continuously, so the fling is advanced one step on every frame even when
			// nothing moves.
			invalidate();
			// At a limit the fling delta is zeroed so the cards stop at the edge.
			if(cardSelector.isLimit)
			{
				mDeltaX=0;
			}
			cardSelector.MoveLimitX(mDeltaX);
			cardSelector.Draw(canvas);
	 
		}
		public void updatePosition()
		{
			if (mVelocityDecelerator != null && mVelocityDecelerator.isMoving())
					{
				mVelocityDecelerator.calculateFreezeFrameData();
				// The rounded distance times the direction gives a signed step; steps of 1 px or
				// less become 0, which ends the glide.
				mDeltaX = Math.round(mVelocityDecelerator.getDeltaDistanceX()) * mVelocityDecelerator.getDirectionX();
				if (Math.abs(mDeltaX) <=1) mDeltaX=0;
					}
             
		}
		/**
		 * Only sets the result; the caller must finish the activity.
		 */
		private void returnResult(int res) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("back_index", res);
           setResult(RESULT_OK, resultIntent);
    }
		
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
		int eventaction = event.getAction(); 
		 switch (eventaction) { 
		 case MotionEvent.ACTION_DOWN: 
		 xCardDown=event.getX();
		 // Clearing the limit flag on each new touch lets the user drag away from an edge, and
		 // stopping the decelerator hands control to the finger.
		 cardSelector.isLimit=false;
		 if(mVelocityDecelerator!=null) mVelocityDecelerator.stop();
	     mVelocity=VelocityTracker.obtain();
	     mVelocity.addMovement(event); 
		 xDown=event.getX();
		 
		 break; 
		 case MotionEvent.ACTION_MOVE: 
			 xMove=event.getX();
			 mVelocity.addMovement(event);
			 // xDown is reset after every move, so deltaX is the step since the previous event and
			 // not since the press.
			 deltaX=(int) (xMove-xDown);
			 if(cardSelector.isLimit) deltaX=0;
			 cardSelector.MoveLimitX(deltaX);
			 xDown=event.getX();
			 invalidate();
		 break; 
		 case MotionEvent.ACTION_UP: 
			 xCardUp=event.getX();
			 // a tap (almost no horizontal movement) selects the card under the finger
			 if(Math.abs(xCardUp-xCardDown)<5)
			 {
				 // Click returns a negative index when no card is under the point.
				 backIndex=cardSelector.Click(event.getX(), event.getY());
            	 if(backIndex>=0)
            	 {
            		
            		 returnResult(backIndex);
            	     // finish does not return here, so the velocity handling below still runs for
            	     // this event.
            	     finish();
            	 }
			 }
			 xCardDown=xCardUp;
			 mVelocity.addMovement(event); 
			 // Units of 1 give velocity in pixels per millisecond.
			 mVelocity.computeCurrentVelocity(1);
             // The decelerator is created on the first release and restarted on later ones.
             if(mVelocityDecelerator == null)
				 {
            	 velocity_x=mVelocity.getXVelocity();
					 mVelocityDecelerator = new VelocityDecelerator(velocity_x, mVelocity.getXVelocity());
				 }
				 else
				 {
					 velocity_x=mVelocity.getXVelocity();
					 mVelocityDecelerator.start(velocity_x, mVelocity.getXVelocity());
				 }
             
			 // Cleared so the next ACTION_DOWN obtains a fresh tracker.
			 mVelocity.recycle();
			 mVelocity = null;
		 break; 
		 case MotionEvent.ACTION_CANCEL: 
			 // mVelocity is null before the first ACTION_DOWN and after a release.
			 if(mVelocity != null)
			 {
				 mVelocity.recycle();
			 }
		 break; 
		 } 
		 return true;
		
		}	
		}
	

}
