/*
 * Draws a scrollable vertical measuring ruler in three columns and lets the user drag or fling it.
 * The left third shows unit ticks, with a label every 10 units. The middle third shows bands, each
 * `height` units tall, with a colour and a bitmap from ThuocLoBanData. The right third shows four
 * text cells per band from ThuocLoBanData.getArrCung38. All columns are placed from the one field
 * `distance`, which onTouchEvent changes while dragging and the Scroll thread animates after a
 * fling or scrollTo. getDistance reports the ruler value under the fixed red line at y =
 * scaleValue * middle.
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

public class Thuoc38 extends ListView {
	float viewWidth, viewHeight;
	float middle = 12;
	/**
	 * Ruler offset in units of scaleValue pixels, shared with the Scroll thread. Starting at
	 * -middle puts unit 0 at y = 12 * 10 = 120 px, exactly on the red line, so getDistance()
	 * starts at 0.
	 */
	private float distance = -middle;
	float subdivisions = 4;
	float scaleValue = 10;
	float lengthCung = 0.97f;
	/**
	 * One text cell is 10 * 0.97 = 9.7 units (97 px) tall, and one band is four cells, 38.8 units
	 * (388 px). Band edges therefore line up with every fourth cell edge.
	 */
	float height1 = scaleValue * lengthCung;
	float height = height1 * subdivisions;
	AbsListView.OnScrollListener scrollListener;
	Paint paint;

	public Thuoc38(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public Thuoc38(Context context) {
		super(context);
		init(context);
	}

	public Thuoc38(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	boolean touchHandled;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		touchHandled = super.dispatchTouchEvent(ev);
		return touchHandled;
	}

	/**
	 * Converts the internal offset into the ruler value shown under the red line; scrollTo targets
	 * use this same scale.
	 */
	public float getDistance() {
		return this.distance + middle;
	}

	void init(Context context) {
		paint = new Paint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		viewWidth = getWidth();
		viewHeight = getHeight();

		// Text size steps with the view width. Widths below 120 or at 480 and above keep whatever
		// size the paint already had.
		if(120 <= viewWidth && viewWidth < 160) {paint.setTextSize(8);}
		else if(160 <= viewWidth && viewWidth < 240) {paint.setTextSize(10);}
		else if(240 <= viewWidth && viewWidth < 360) {paint.setTextSize(14);}
		else if(360 <= viewWidth && viewWidth < 480) {paint.setTextSize(17);}
		
		paint.setAntiAlias(true);
		// The listener is only ever called from here, with zero arguments, once per redraw,
		// because setOnScrollListener keeps it in a field instead of passing it to ListView.
		if (scrollListener != null) {
			scrollListener.onScroll(this, 0, 0, 0);
		}
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setStrokeWidth(0f);
		paint.setColor(Color.BLACK);
		canvas.drawLine(1, 0, 1, viewHeight, paint);
		paint.setColor(Color.parseColor("#8c0000"));
		canvas.drawLine(viewWidth - 1, 0, viewWidth - 1, viewHeight, paint);

		// ve thuoc do 1cm tro len component tren
		float floorDistance = (float) Math.floor(distance);

		// Pixel shift for the fractional part of distance. For example, distance 3.4 gives floor 3
		// and delta 4 px, so unit 3 is drawn at y = -4.
		float delta = (distance - floorDistance) * scaleValue;

		// Starting at x = -1 draws one row above the top edge, so a tick partly scrolled off still
		// appears. Rows whose unit is below 0 are skipped, which leaves the area above unit 0
		// blank.
		for (int x = -1; x < viewHeight / scaleValue; x++) {
			paint.setColor(Color.BLACK);
			if (x + floorDistance < 0) {
				continue;
			}
			if ((int) x + 1 == 0) {
				canvas.drawLine(
						1,
						x * scaleValue - delta,
						viewWidth / 3,
						x * scaleValue - delta, paint);
				canvas.drawText(((int) (x + floorDistance) / 10) +" cm",
						22, x * scaleValue - delta, paint);
			} else if ((int) (x + floorDistance) % 10 == 0) {
				canvas.drawLine(1, x * scaleValue - delta,
						20, x * scaleValue - delta, paint);
				canvas.drawText(((int) (x + floorDistance) / 10)+" cm",
						22, x * scaleValue - delta, paint);
			} else {
				canvas.drawLine(1, x * scaleValue - delta,
						10, x * scaleValue - delta, paint);
			}
		}

		// ve thuoc do 1 khoang tro len component tren

		paint.setTextAlign(Paint.Align.CENTER);

		// Same scheme as the unit ticks, but counted in whole bands. delta becomes the pixel
		// offset into the current band.
		floorDistance = (float) Math.floor(distance / height);

		delta = (distance / height - floorDistance) * scaleValue * height;
		int index = 0;
		int indexKhoang = 0;
		for (int x = -1; x < viewHeight / (scaleValue * height) + 1; x++) {
			if (x + floorDistance < 0) {
				continue;
			}
			paint.setColor(Color.parseColor("#8c0000"));
			canvas.drawLine(
					viewWidth / 3,
					x * scaleValue * height - delta,
					viewWidth * 2 / 3,
					x * scaleValue * height - delta, paint);

			// Band number mod 10 selects both the fill colour and the bitmap. Bands 0, 2, 4, 5, 7
			// and 9 are dark red; the others are black.
			indexKhoang = ((int) (x + floorDistance)) % 10;
			if (indexKhoang == 0 || indexKhoang == 2 || indexKhoang == 4   
					|| indexKhoang == 5 || indexKhoang == 7 || indexKhoang == 9  ) {
				paint.setColor(Color.parseColor("#ad0000"));
				canvas.drawRect(viewWidth / 3 + 1,
						x * scaleValue * height - delta + 1, viewWidth * 2 / 3
								- 1, (x + 1) * scaleValue * height - delta,
						paint);
			} else {
				paint.setColor(Color.BLACK);
				canvas.drawRect(viewWidth / 3 + 1,
						x * scaleValue * height - delta + 1, viewWidth * 2 / 3
								- 1, (x + 1) * scaleValue * height - delta,
						paint);
			}

			// Each visible band decodes and resizes its bitmap on every draw. The bitmap is scaled
			// to a third of the width at its original height, then centred in the band.
			Bitmap bm = BitmapFactory.decodeResource(this.getResources(),
					ThuocLoBanData.arrKhoang38Img[indexKhoang]);
			bm = Utils.resizeImage(bm,(int)viewWidth/3 , bm.getHeight()) ;
			
			canvas.drawBitmap(bm,
					viewWidth / 2f - bm.getWidth() / 2,
					x * scaleValue * height -delta + scaleValue*height/2f -bm.getHeight()/2, paint);

		}

		// ve thuoc do can cu tro len component tren

		
		floorDistance = (float) Math.floor(distance / height1);
		// Third column, counted in cells of height1 units each.
		delta = (distance / height1 - floorDistance) * scaleValue * height1;
		for (int x = -1; x < viewHeight / (scaleValue * height1) + 1; x++) {
			if (x + floorDistance < 0) {
				continue;
			}
			paint.setColor(Color.parseColor("#8c0000"));
			canvas.drawLine(viewWidth * 2 / 3, x * scaleValue
					* height1 - delta, viewWidth, x * scaleValue * height1
					- delta, paint);

			// For example, cell 13 gives index 1 within band 3, so its colour matches band 3 in
			// the middle column.
			index = (int)(x +floorDistance) % 4  ;
			int indexCungLumLap =(int)(x +floorDistance)/4;	    
				
			indexKhoang = ( indexCungLumLap ) % 10;
			if (indexKhoang == 0 || indexKhoang == 2 || indexKhoang == 4 
					|| indexKhoang == 5  ||indexKhoang == 7 || indexKhoang == 9 ) {
				paint.setColor(Color.RED);
			} else {
				paint.setColor(Color.BLACK);
			}

			float runnerY = (x) * scaleValue * height1
					+ scaleValue * height1 / 2 - delta;

			String[] arrCungLumLap = ThuocLoBanData.getArrCung38(indexCungLumLap);
			
			
			// Each space-separated word goes on its own line, 20 px apart, starting at the cell's
			// vertical centre.
			String []data = arrCungLumLap[index].toUpperCase().split(" ");
			for (int  i = 0; i < data.length; i++) {
				canvas.drawText(data[i], viewWidth * 5 / 6,
						runnerY, paint);
				runnerY += 20;				
			}
			
			
		}

		// ve muc giao nhau o giua man hinh
		
		paint.setColor(Color.RED);
		// The thick red line marks the reading position that getDistance reports.
		paint.setStrokeWidth(5);
		canvas.drawLine(0, scaleValue * middle,
				viewWidth, scaleValue * middle, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A new touch stops any running fling and waits for its thread to finish before recording
		// the drag start.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (scroller != null && scroller.isAlive()) {
				scroller.interrupt();
				try {
					scroller.join();
				} catch (InterruptedException e) {
				}
			}
			this.downY = event.getY();
			odis = distance;
			timeTouchDown = System.currentTimeMillis();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging 50 px down lowers distance by 5 units. The clamp keeps getDistance() from
			// going below 0.
			distance = odis - (event.getY() - downY) / scaleValue;
			if (distance + middle < 0)
				distance = -middle;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			long time = System.currentTimeMillis();
			if (time - timeTouchDown < 500) {
				// Only gestures shorter than 500 ms fling. For example, a 200 px drag in 100 ms
				// gives 200 * 400 / 500 = 160, which is over 40, so the target becomes
				// getDistance() - 160.
				float timeToStop = 500 - (time - timeTouchDown);
				float velocityStop = (event.getY() - downY) * timeToStop
						/ 500f;
				if (Math.abs(velocityStop) > 40)
					scrollTo(getDistance() - velocityStop);
			}
		}
		invalidate();
		return true;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Stored without calling super, so ListView never gets this listener.
		scrollListener = l;
	}

	/**
	 * yoff is in getDistance() units. Any running Scroll thread is interrupted, and a new one
	 * reads scrollTarget in its constructor.
	 */
	public void scrollTo(float yoff) {
		this.scrollTarget = yoff;
		if (scroller != null && scroller.isAlive())
			scroller.interrupt();
		scroller = new Scroll();
		scroller.start();
	}

	Scroll scroller;
	float scrollTarget;
	float downY;
	float odis;
	float baseVelocity = 10;
	long timeTouchDown;

	/**
	 * Animates distance toward scrollTarget off the UI thread, so it redraws through
	 * postInvalidate.
	 */
	class Scroll extends Thread {

		float velocity;

		public Scroll() {
			// Runs on the caller's thread. It covers the gap in 40 steps, with at least 0.3 units
			// per step. For example, going from 0 to 100 gives 2.5 units every 40 ms.
			baseVelocity = (scrollTarget - distance - middle) / 40f;
			if (baseVelocity < 0.3 && baseVelocity >= 0)
				baseVelocity = 0.3f;
			if (baseVelocity > -0.3 && baseVelocity < 0)
				baseVelocity = -0.3f;
			velocity = baseVelocity;
		}

		public void run() {
			int i = 0;
			// Ends when the target is reached, when the step lands within one velocity of it (then
			// it snaps exactly), when it hits value 0, or when the sleep is interrupted.
			while (Thuoc38.this.scrollTarget != Thuoc38.this.distance + middle) {
				i++;
				if (Math.abs(scrollTarget - distance - middle) <= Math
						.abs(velocity)) {
					Thuoc38.this.distance = scrollTarget - middle;
					Thuoc38.this.postInvalidate();
					break;
				}
				Thuoc38.this.distance += velocity;
				// After 20 steps, velocity shrinks 3% per step until its size is 0.3 or less, and
				// then stays constant.
				if (i > 20) {
					if (Math.abs(velocity) > 0.3) {
						velocity = (float) ((velocity) * 0.97);
					}
				}
				if (distance + middle < 0) {
					distance = -middle;
					Thuoc38.this.postInvalidate();
					break;
				}
				Thuoc38.this.postInvalidate();
				try {
					// An interrupt from onTouchEvent or scrollTo arrives here as an exception and
					// ends the loop.
					Thread.sleep(40);
				} catch (Exception e) {
					break;
				}
			}
		}
	}

}
