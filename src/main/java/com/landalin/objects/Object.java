/*
 * Models a sprite drawn from a square, scaled bitmap that can carry rising bubbles, drifts across
 * the screen and respawns once it leaves. Construction scales the image, sets the top-left X,Y and
 * the centre point, and precomputes a table of vertical speeds. Callers then set the screen size
 * and movement mode, and each frame call Movement or a Move method, then Draw, Rotate, Scale or
 * ScaleRotate. Every move method keeps the centre, used as the pivot for canvas transforms, in
 * step with X,Y.
 */
package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.landalin.utilities.Graphics;
import com.landalin.utilities.Mathematic;

public class Object {
	int scrWidth;
	int scrHeight;
	public Bitmap img;
	public float X, Y;
	public float speed;
	public float angle;
	public float mAngle; 
	/**
	 * Running angle in degrees for calcMovSpeed; it starts at 250 and keeps advancing, without
	 * reset, as the table fills.
	 */
	public float anMov;
	
	public static final int DOWN = 1;
	public static final int DOWN_UP = 2;
	public int movDirect;
	
	public int direction;
	public float scale;
	float center_x;
	float center_y;
	int alphaStep;
	int alpha;
	
	/**
	 * One cosine cycle of vertical speeds that MoveDownUp steps through with movIndex.
	 */
	float[] movSpeed;
	int movIndex;
	/**
	 * Bubble offsets from the object's top-left corner, used to put recycled bubbles back onto the
	 * object.
	 */
	int[] bub_x;
	int[] bub_y;
	private Bubble[] bubbles;
	Paint paint;
	Mathematic math;
	boolean isBubbles;
	Brightness brightness;
	int radCircle;
	
	public Object(Bitmap bmp, float x, float y, int size, float spd, 
			int dir, Bitmap bubImg, int bubNum){
		setData(bmp, x, y, size, spd, dir, bubImg, bubNum);
	}
	
	public Object(Bitmap bmp, float b, float x, float y, int size, float spd, 
			int dir, Bitmap bubImg, int bubNum){
		setData(bmp, x, y, size, spd, dir, bubImg, bubNum);
		setBrightness(b);
	}
	
	public void setBrightnessData(float startValue, float destValue, float speed){
		brightness = new Brightness(startValue, destValue, speed);
		setBrightness(startValue);
	}
	
	private void setData(Bitmap bmp, float x, float y, int size, float spd, 
			int dir, Bitmap bubImg, int bubNum){
		// The image is square, so the centre offset is size/2 on both axes.
		img = Bitmap.createScaledBitmap(bmp, size, size, true);
		speed = spd;
		angle = 0;
		anMov = 250;
		mAngle = 0;
		direction = dir;
		
		center_x = img.getWidth() / 2 + x;
		center_y = img.getHeight() / 2 + y;
		X = x;
		Y = y;
		alpha = 255;
		alphaStep = (int)(speed / 0.05);
		paint  = new Paint();
		paint.setAlpha(alpha);
		
		math = new Mathematic();
		
		if(bubImg != null){
			radCircle = getRadius();
			setBubbles(bubImg, bubNum, 2, size / 20, speed);
		}
		calcMovSpeed();	
	}
	
	public void setBrightness(float b){
		Graphics graph = new Graphics();
		img = graph.changeBmpCB(img, b, 1f);
	}
	
	boolean animateStopped = false;
	public void animateBrightness(){
		// Requires setBrightnessData first; animateStopped turns true once the helper reports it
		// is no longer animating.
		brightness.Animate();
		if(brightness.Animated()){
			setBrightness(brightness.Get());
			animateStopped = false;
		} else {
			animateStopped = true;
		}
	}
	
	public void setX(float x){
		X = x;
		center_x = img.getWidth() / 2 + x;
	}
	
	public void setY(float y){
		Y = y;
		center_y = img.getWidth() / 2 + y;
	}
	
	public void setScreenSize(int w, int h){
		scrWidth = w;
		scrHeight = h;
	}
	
	public void setMovDirect(int dir){
		movDirect = dir;
	}
	
	private void calcMovSpeed(){
		movIndex = 0;
		// The table spans 360 degrees in steps of speed*0.1: speed 2 gives 0.2-degree steps, 1800
		// entries, each between -2 and 2, starting from cos 250 degrees.
		int arSize = (int)(360f / (speed * 0.1f));
		movSpeed = new float[arSize];
		for(int i = 0; i < arSize; i++){
			movSpeed[i] =(float)(speed * Math.cos(Math.toRadians(anMov)));
			anMov += speed * 0.1f;
		}
	}
	
	private int getRadius(){
		int subX = (int)(center_x - X);
		int subY = (int)(center_y - Y);
		// Centre minus corner is half the image on each axis, so this is the half-diagonal: size
		// 100 gives 50 and 50, and sqrt(5000) truncates to 70.
		return (int)Math.abs(Math.sqrt(subX * subX + subY * subY));
	}
	
	private void setBubbles(Bitmap bub, int numbers, int minSize, int maxSize, float spd){
		isBubbles = true;
		bub_x = new int[numbers];
		bub_y = new int[numbers];
		bubbles = new Bubble[numbers];
		
		for(int i = 0; i < bubbles.length; i++){
			// Resamples until inCircle accepts the point as within radCircle of the image centre.
			do{
				bub_x[i] = math.rndRange(0, img.getWidth());
				bub_y[i] = math.rndRange(0, img.getHeight());
			}while(!math.inCircle(radCircle, img.getWidth() / 2, img.getHeight() / 2, bub_x[i], bub_y[i]));
			
				// Bubble sizes run from 2 up to size/20, for example up to 5 for a 100-pixel
				// object; each speed is the object speed times a random factor.
				int size = math.rndRange(minSize, maxSize);
				int bubVar = math.rndRange(1, 3);
				bubbles[i] = new Bubble(bub, X + bub_x[i], Y + bub_y[i], size, spd * bubVar);
		}
		
	}
	
	private void moveBubblesUp(double angl, float d){
		for(int i = 0; i < bubbles.length; i++){
			bubbles[i].MoveAngle(angl, d);
			// A bubble that has risen fully above the top edge goes back to its offset on the
			// object's current position.
			if(bubbles[i].Y < -bubbles[i].img.getHeight()){
				bubbles[i].setXY(X + bub_x[i], Y + bub_y[i]);
			}
		}
	}
	
	public void setAlpha(int a){
		alpha = a;
		paint.setAlpha(a);
	}
	
	public void Move(float dx, float dy,  double angl, float d){
		X+=dx;
		Y+=dy;
		center_x+=dx;
		center_y+=dy;
		
		if(isBubbles) moveBubblesUp(angl, d);
	}
	
	public void MoveAngle(double angl, float d){
		X = (float)(X + speed * Math.sin(d * angl));
		Y = (float)(Y + speed * Math.cos(d * angl));
		center_x = X + img.getWidth() / 2;
		center_y = Y + img.getHeight() / 2;
		
		if(isBubbles) moveBubblesUp(angl, d);
	}
	
	public void setXY(float x, float y){
		X = x;
		Y = y;
		center_x = img.getWidth() / 2 + x;
		center_y = img.getHeight() / 2 + y;
		
		if(isBubbles){
			for(int i = 0; i < bubbles.length; i++){
				if(bubbles[i].Y < -bubbles[i].img.getHeight()){
					bubbles[i].setXY(X + bub_x[i], Y + bub_y[i]);
				}
			}
		}
	}
	
	// move down
	public void MoveDown(double angl, float d){
		// Falls by speed each call; once more than one image height below the screen, it reappears
		// at a random x one screen height above the top. Needs setScreenSize first.
		Move(0, speed, angl, d);
		if(Y > scrHeight + img.getHeight()){
			float x = math.rndRange(0, scrWidth);
			setXY(x, -scrHeight);
		}	
	}
	
	// move down-up
	public void MoveDownUp(double angl, float d){
		// Wraps to 0 at the end of the table, so the vertical motion repeats every cycle.
		movIndex++;
		if(movIndex >= movSpeed.length) movIndex = 0;
		X = (float)(X + speed * Math.sin(d * angl));
		Y = (float)(Y + movSpeed[movIndex] * Math.cos(d * angl));
		center_x = X + img.getWidth() / 2;
		center_y = Y + img.getHeight() / 2;
		
		if(isBubbles) moveBubblesUp(angl, d);
		
		// Leaving past either side respawns it at a random x and a y between one image height and
		// half a screen above the top.
		if(X < -img.getWidth() || X > scrWidth){
			float x = math.rndRange(0, scrWidth - img.getWidth() / 2);
			float y = math.rndRange(img.getHeight(), scrHeight / 2) * -1;
			setXY(x, y);
		}
	}
	
	// choice movement of direction
	public void Movement(double angl, float d){
		// DOWN uses MoveAngle; any other value, including the default 0 before setMovDirect,
		// leaves the object still.
		switch(movDirect){
		case Object.DOWN:
			MoveAngle(angl, d);
			break;
		case Object.DOWN_UP:
			MoveDownUp(angl, d);
			break;
		}
	}
	
	public void Draw(Canvas c){
		c.drawBitmap(img, X, Y, paint);
	}
	
	public void ScaleRotate(Canvas c, float scale, float angle){
		c.save();
		c.scale(scale, scale, center_x, center_y);
		c.rotate(direction * angle, center_x, center_y);
		Draw(c);
		c.restore();
	}
	
	public void Rotate(Canvas c, float angle){
		c.save();
		c.rotate(direction * angle, center_x, center_y);
		Draw(c);
		c.restore();
		// Bubbles are drawn after restore, so they stay unrotated.
		if(isBubbles)
			for(Bubble b : bubbles)
				b.Draw(c);
	}
	
	public void Scale(Canvas c, float scale){
		c.save();
		c.scale(scale, scale, center_x, center_y);
		Draw(c);
		c.restore();
	}
}
