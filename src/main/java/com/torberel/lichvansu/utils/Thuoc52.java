/*
 * Draws a vertical scrolling ruler in three columns, all shifted by one shared scroll value,
 * distance. The left column has small ticks with cm labels, the middle has eight repeating
 * coloured groups with an image each, and the right has five text cells per group. A touch drag
 * changes distance directly, a quick release starts a Scroll thread that eases distance toward a
 * target, and every change ends in a redraw. getDistance reports the ruler value under the fixed
 * red line. Labels and images come from ThuocLoBanData, whose tables must load before the first
 * draw.
 */
package com.torberel.lichvansu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class Thuoc52 extends ListView{

	float middle = 12; //vi tri vach do giua
	/**
	 * Scroll offset in tick units; starting at -middle makes getDistance return 0. It is written
	 * both by touch handling on the UI thread and by the Scroll thread.
	 */
	private float distance = -middle;
	float viewWidth, viewHeight; //kich thuoc View
	/**
	 * Reused by all three drawing loops: the floor of the offset in that loop's unit, with delta
	 * holding the leftover fraction in pixels.
	 */
	float startIndex; //chi so vach chia dau tien
	float delta; //do lech cua vach chia dau tien
	float originalY; //Y nguoi dung cham
	float odis; // khoang cach distance luc nguoi dung cham
	Paint paint; //Bo ve
	
	boolean handled;
	AbsListView.OnScrollListener onScrollListener;
	long timeTouchDown;
	Scroll scroller;
	float segmentsPerCung = 5; //so cung trong 1 khoang
	float scaleValue = 10; //kich thuoc 1mm tren man hinh
	
	
	float lengthCung = 1.305f; //chieu dai tuong duong 1 cung
	/**
	 * 13.05 ticks per cell, drawn 130.5 px tall because each tick is scaleValue px; height is
	 * 65.25 ticks, or 652.5 px per group of five cells.
	 */
	float height1 = scaleValue*lengthCung; //chieu cao 1 cung
	float height = height1*segmentsPerCung; //chieu cao nhom 5 cung
	
	public Thuoc52(Context context) {
		super(context);
		init(context);
	}
	
	public Thuoc52(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public Thuoc52(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		handled = super.dispatchTouchEvent(ev);
		return handled;
	}
	
	public float getDistance()
	{
		// Value under the red line; drag and Scroll both clamp distance so this is never below 0.
		return distance + middle;
	}

	void  init(Context context){
		paint = new Paint();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		invalidate(); //Ve lai
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		//Update kich thuoc
		viewWidth = getWidth();
		viewHeight = getHeight();
		
		// Widths under 120, or 480 and up, leave the text size the paint already has.
		if(viewWidth >= 120 && viewWidth < 160)
		{
			//ldpi
			paint.setTextSize(8f);
		}else if(viewWidth >= 160 && viewWidth < 240)
		{
			//mdpi
			paint.setTextSize(10f);
		}else if(viewWidth >= 240 && viewWidth < 360)
		{
			//hdpi
			paint.setTextSize(14f);
		}else
		{
			if(viewWidth >= 360 && viewWidth < 480)
			{
				//xhdpi
				paint.setTextSize(17f);
			}
		}
		
		paint.setAntiAlias(true); //lam min
		
		//cuon
		if(onScrollListener != null){
			// Called with zeros on every draw, so the listener learns that a redraw happened
			// rather than any list position.
			onScrollListener.onScroll(this, 0, 0, 0);
		}
		
		paint.setTypeface(Typeface.DEFAULT_BOLD); //Set fonts dam
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setStrokeWidth(0f); //Do day net ve
		
		//Ve khung
		paint.setColor(Color.BLACK);
		canvas.drawLine(1, 0, 1, viewHeight, paint);
		paint.setColor(Color.parseColor("#8c0000"));
		canvas.drawLine(viewWidth-1, 0, viewWidth-1, viewHeight, paint);
		
		//Ve vach chia mm va so cm
		startIndex = (float) Math.floor( distance);
		// Example: distance 3.4 gives startIndex 3 and delta 4 px, so tick 3 sits at y -4 and tick
		// 10 at y 66 with the label 1 cm.
		delta = (distance - startIndex)*scaleValue;
		// Starting at -1 draws the partly hidden tick above the top edge; ticks with a negative
		// index are skipped.
		for(int i=-1;i<viewHeight/scaleValue;i++)
		{
			if(i+startIndex>=0)
			{
				paint.setColor(Color.BLACK);
				
				// Row -1 always gets the long line and a label, whatever its index.
				if(i+1==0){
					canvas.drawLine(1, i*scaleValue-delta, viewWidth/3, i*scaleValue-delta, paint); //ve vach dai
					// The cast binds before the division, so index 37 prints 3 cm.
					canvas.drawText((int)(i+startIndex)/10+" cm", 22, i*scaleValue-delta, paint);//ve so
				}else
				{
					if((int)(i+startIndex)%10==0)
					{
						canvas.drawLine(1, i*scaleValue-delta, 20, i*scaleValue-delta, paint); //ve vach cm
						canvas.drawText((int)(i+startIndex)/10+" cm", 22, i*scaleValue-delta, paint);//ve so
					}else
						canvas.drawLine(1, i*scaleValue-delta, 10, i*scaleValue-delta, paint); //di di ve vach ngan
				}
			}
		}
		
		paint.setTextAlign(Paint.Align.CENTER);
		
		//Ve 8 khoang
		startIndex = (float) Math.floor( distance/height);
		// Same floor-and-fraction split, now counting whole groups of height ticks.
		delta = (distance/height - startIndex)*scaleValue*height;
		for(int i=-1;i<viewHeight/(scaleValue*height) + 1;i++)
		{
			if(i+startIndex>=0)
			{
				// Group colours repeat every eight: 0, 3, 4 and 7 are filled dark red, the rest
				// black.
				int indexKhoang = (int) (i+startIndex)%8;
				
				//ve khung khoang do
				paint.setColor(Color.parseColor("#8c0000"));
				canvas.drawLine(viewWidth/3, i*scaleValue*height - delta , 2*viewWidth/3, i*scaleValue*height - delta, paint);
				
				//Mot so khoang to mau
				if(indexKhoang == 0 || indexKhoang == 3 || indexKhoang == 4 || indexKhoang == 7)
				{
					paint.setColor(Color.parseColor("#ad0000"));
					canvas.drawRect(1+viewWidth/3, 1+i*scaleValue*height - delta ,2*viewWidth/3-1, (i+1)*scaleValue*height - delta, paint);
				}else
				{
					paint.setColor(Color.BLACK);
					canvas.drawRect(1+viewWidth/3, 1+i*scaleValue*height - delta ,2*viewWidth/3-1, (i+1)*scaleValue*height - delta, paint);
				}
				
				Bitmap bm = BitmapFactory.decodeResource(getResources(), ThuocLoBanData.arrKhoang52Img[indexKhoang]);
				// The bitmap is decoded and scaled on every draw, to a third of the view width at
				// its own height, then centred in the group cell.
				bm = Utils.resizeImage(bm, (int)viewWidth/3, bm.getHeight());
				
				canvas.drawBitmap(bm, viewWidth/2 - bm.getWidth()/2, i*scaleValue*height - delta + (scaleValue*height)/2 - bm.getHeight()/2 , paint);
			}
		}
		
		//Ve cac cung va ten cung
		startIndex = (float) Math.floor( distance/height1);
		delta = (distance/height1 - startIndex)*scaleValue*height1;
		for(int i=-1;i<viewHeight/(scaleValue*height1) + 1;i++)
		{
			if(i+startIndex>=0)
			{
				paint.setColor(Color.parseColor("#8c0000"));
				canvas.drawLine(2*viewWidth/3, i*scaleValue*height1 - delta , viewWidth, i*scaleValue*height1 - delta, paint);
				
				// Cell index 23 gives position 3 in group 4, so it is drawn red and uses entry 3
				// of getArrCung52(4).
				int indexCung = (int) (i + startIndex) % 5;
				int indexKhoang = (int) (i+startIndex)/5 ; 
				indexKhoang = indexKhoang%8;
				if(indexKhoang == 0 || indexKhoang == 3 || indexKhoang == 4 || indexKhoang == 7)
				{
					paint.setColor(Color.RED);
					
				}else
					paint.setColor(Color.BLACK);
				
				String[] arrCung52 = ThuocLoBanData.getArrCung52((int) (i+startIndex)/5);
				String[] arrTemp = arrCung52[indexCung].toUpperCase().split(" ");
	            // The label's words stack downward 20 px apart from the cell's middle. They are
	            // centred at five sixths of the width because text alignment is still CENTER.
	            float start = i*scaleValue*height1 - delta + (scaleValue*height1)/2;
	            for(String s: arrTemp){
	                canvas.drawText(s,5*viewWidth/6,start,paint);
	                start += 20;
	            }
			}
		}
		
		// ve cai vach  do 
		paint.setColor(Color.RED);
		paint.setStrokeWidth(3f); //Do day net ve
		// Fixed at 120 px from the top; the ruler moves under it.
		float vtriSanPham = middle*scaleValue;
		canvas.drawLine(0, vtriSanPham, viewWidth, middle*scaleValue, paint);
	}
	
	/**
	 * Consumes every event and redraws after each. On a move, distance is the value at touch-down
	 * minus the drag in pixels divided by scaleValue. Dragging down 50 px lowers it by 5, clamped
	 * so getDistance stays at 0 or above.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			//Nguoi dung cham vao
			if(scroller!=null && scroller.isAlive()) {
				scroller.interrupt();
				try {
					scroller.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			
			originalY = event.getY();
			odis = distance;
			
			timeTouchDown = System.currentTimeMillis();
		}else if(event.getAction()==MotionEvent.ACTION_MOVE)
		{
			//Nguoi dung keo
	
			distance = odis - (event.getY() - originalY)/scaleValue;
			
			//Kiem tra khong cho chay qua so 0;
			if(distance + middle<0f) distance = -middle;
			
			
		}else if(event.getAction()==MotionEvent.ACTION_UP)
		{
			long t2 = System.currentTimeMillis();
			if(t2-timeTouchDown<500)
			{
				// A release within 500 ms flings. After 200 ms, a drag of -300 px gives mul 0.6
				// and dist -180, which passes the 40 threshold, so the target is getDistance() +
				// 180.
				float mul = (500-t2+timeTouchDown)/500f;
				float dist = (event.getY()-originalY)*mul ;
				if(Math.abs(dist)>40){
					scrollTo(getDistance() - dist);
				}
			}
		}
		
		invalidate();
		
		return true;

	}
	
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l){
		onScrollListener = l;
	}
	
	/**
	 * Target value in getDistance terms, read by the Scroll constructor and by run.
	 */
	float targetY;
	
	public void scrollTo(float y){
		{
			targetY = y;
			// The old thread is interrupted without waiting; its sleep throws and it leaves its
			// loop.
			if(scroller!=null && scroller.isAlive()) {
				scroller.interrupt();
			}
			scroller = new Scroll();
			scroller.start();
		}
	}
	
	float baseVelocity = 10;// khoang 10 la dep
	
	class Scroll extends Thread{
		float velocity;
		public Scroll(){
			// Runs on the caller's thread and sets the outer baseVelocity to one fortieth of the
			// gap, with a magnitude of at least 0.3 either way. A gap of 180 gives 4.5 per step.
			baseVelocity = (targetY - distance - middle)/40f;
			
			if(baseVelocity < 0.3 && baseVelocity >= 0) baseVelocity = .3f;
			if(baseVelocity > -0.3 && baseVelocity < 0) baseVelocity = -.3f;
			velocity = baseVelocity;
		}
		@Override
		public void run(){
			int t = 0;
			while(targetY!=distance+middle){
				t++;
				// Snaps to the target once within one step; this is what ends the loop in a normal
				// run.
				if(Math.abs(targetY - (distance+middle)) <= Math.abs(velocity)){
					distance = targetY - middle;
					postInvalidate();
					break;
				}else{
					distance+=velocity;
					// After 20 steps the speed decays 3% per step until it is 0.3 or less.
					if(t>20) {
						if(Math.abs(velocity)>.3)
							//momentum
							velocity = (float) (velocity*.97);
					}
					
					// Stops at zero, the same floor the drag keeps.
					if(distance + middle <0f) {
						distance=-middle;
						postInvalidate();
						break;
					}
					// Uses postInvalidate because this runs off the UI thread; steps are 40 ms
					// apart.
					postInvalidate();
					try {
						Thread.sleep(40);
					} catch (Exception e) {
						break;
					}
					
				}
			}
		}
	}
	
}
