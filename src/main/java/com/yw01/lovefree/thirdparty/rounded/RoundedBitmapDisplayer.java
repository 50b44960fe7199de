/*
 * Shows a loaded bitmap in an image view as a drawable with rounded top corners, inset by a margin
 * on every side. display wraps each bitmap in a new RoundedDrawable. Whenever the drawable's
 * bounds change, it stretches the margin-inset part of the bitmap over the margin-inset part of
 * the bounds, using the shader's local matrix. draw then fills a corner-shaped path with that
 * shader, so only the area inside the path shows the image.
 */
package com.yw01.lovefree.thirdparty.rounded;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedBitmapDisplayer implements BitmapDisplayer{


	/**
	 * Corner radius in pixels, passed unchanged to each drawable this displayer creates.
	 */
	protected final int radius;
	/**
	 * Inset in pixels, applied both to the bitmap's source area and to the drawable's bounds.
	 */
	protected final int margin;
	
	public RoundedBitmapDisplayer(int radius) {
		this(radius, 0);
	}
	
	/**
	 * Creates rounded bitmap displayer
	 * 
	 * @param radius Radius for rounded corners of bitmap
	 * @param margin Margin for bitmap
	 */
	public RoundedBitmapDisplayer(int radius, int margin) {
		this.radius = radius;
		this.margin = margin;
	}
	
	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Any ImageAware that does not wrap an ImageView is rejected with an exception instead of
		// being drawn.
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}
		imageAware.setImageDrawable(new RoundedDrawable(bitmap, radius, margin));
	}
	
	
	/**
	 * Paints a bitmap through a shader so that the path built in draw decides which pixels appear;
	 * srcRect is fixed at construction, while dstRect follows the bounds.
	 */
	public static class RoundedDrawable extends Drawable{

		
		protected final float radius;
		/**
		 * Stays all zeros until onBoundsChange first runs; draw reads its size and offset.
		 */
		protected final RectF dstRect = new RectF();
		protected final RectF outerRect = new RectF();
		protected final Path path = new Path();
		protected final Path borderPath= new Path();
		protected final int margin;
		protected final BitmapShader shader;
		protected final RectF srcRect;
		protected final Paint paint;
		
		
		public RoundedDrawable(Bitmap bitmap, int radius, int margin) {
			super();
			this.radius = radius;
			this.margin = margin;
			// CLAMP repeats the bitmap's edge pixels wherever the mapped area reaches past the
			// bitmap.
			this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// For example, a 100x80 bitmap with margin 5 gives the source area (5,5)-(95,75).
			this.srcRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);
			this.paint = new Paint();
			this.paint.setAntiAlias(true);
			this.paint.setShader(shader);
		}

		@Override
		protected void onBoundsChange(Rect bounds) {
			super.onBoundsChange(bounds);
			dstRect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
			Matrix matrix = new Matrix();
			// FILL scales x and y separately; with bounds of 200x160 the target is
			// (5,5)-(195,155), so x scales by 190/90 and y by 150/70.
			matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
			shader.setLocalMatrix(matrix);
		}

		@Override
		public void draw(Canvas canvas) {
			float width = (dstRect.right - dstRect.left);
			float height = (dstRect.bottom - dstRect.top);       
			paint.setAntiAlias(true);
			// The path is built at the origin, cutting the top corners at radius, and is moved
			// into dstRect only at the end.
			path.reset();
			path.lineTo(radius, 0);//开始至顶端
			path.lineTo(width - radius, 0);//顶端右侧
			path.lineTo(width, radius);//右侧转弯处
			path.lineTo(width, height);//右侧底
			path.lineTo(0, height);//底右侧至左侧
			path.lineTo(0, radius);//底左侧至头部转弯处
			path.lineTo(radius, 0);//开始至顶端
			// The arc adds a quarter circle from 180 to 270 degrees inside a 2*radius square,
			// covering the top-left corner.
			RectF rectF1 = new RectF(0, 0, radius*2, radius*2);
			path.addArc(rectF1, 180, 90);  
			RectF rectF2 = new RectF(width-radius*2, 0, width, radius*2);
			path.addArc(rectF2, 270, 90);
			// Moves the path from origin-based coordinates to dstRect, that is, by the margin.
			path.offset(dstRect.left, dstRect.top);
			canvas.drawPath(path, paint);
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			// Reported as translucent because the corners and margin are left unpainted.
			return PixelFormat.TRANSLUCENT;
		}
		
	}

}
