package com.nostra13.universalimageloader.core.d;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

/**
 * Wrapper for Android {@link android.widget.ImageView ImageView}.
 */
public class b extends ViewAware
{

	public b(ImageView imageView)
	{
		super(imageView);
	}

	public b(ImageView imageView, boolean checkActualViewSize)
	{
		super(imageView, checkActualViewSize);
	}

	/**
	 * Returns the base width, or the ImageView's max width when the base width is not positive.
	 */

	@Override
	public int getWidth()
	{
		// Zero or negative from the base class means no usable size, so the ImageView's max width
		// is used instead.
		int width = super.getWidth();
		if (width <= 0)
		{
			// The ImageView may no longer be reachable; then the non-positive base width is
			// returned unchanged.
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null)
			{
				width = a(imageView, "mMaxWidth");
			}
		}

		return width;
	}

	/**
	 * Returns the base height, or the ImageView's max height when the base height is not positive.
	 */

	@Override
	public int getHeight()
	{
		// Same fallback as width: a non-positive base height is replaced by the ImageView's max
		// height when the view is still reachable.
		int height = super.getHeight();
		if (height <= 0)
		{
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null)
			{
				height = a(imageView, "mMaxHeight");
			}
		}

		return height;
	}

	/**
	 * Returns the {@link ViewScaleType} of the wrapped ImageView while it is still available.
	 */

	@Override
	public ViewScaleType getScaleType()
	{
		ImageView imageView = (ImageView) viewRef.get();
		if (imageView != null)
		{
			return ViewScaleType.fromImageView(imageView);
		}
		return super.getScaleType();
	}

	public ImageView g()
	{
		return (ImageView) super.getWrappedView();
	}

	@Override
	protected void setImageDrawableInto(Drawable drawable, View view)
	{
		((ImageView) view).setImageDrawable(drawable);
		// An AnimationDrawable does not run on its own once set, so it is started here after being
		// attached to the view.
		if (drawable instanceof AnimationDrawable)
		{
			((AnimationDrawable) drawable).start();
		}
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view)
	{
		((ImageView) view).setImageBitmap(bitmap);
	}

	// Reads a private int field of ImageView by reflection; 0 when it is unset or unbounded.
	private static int a(Object object, String fieldName)
	{
		int value = 0;
		try
		{
			// The max size is read from a private ImageView field by reflection. Any failure is
			// logged and gives 0.
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			// Integer.MAX_VALUE is what an unbounded max size holds, so it is treated like an
			// unset value and gives 0.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE)
			{
				value = fieldValue;
			}
		} catch (Exception e)
		{
			L.e(e);
		}
		return value;
	}

	@Override
	public View getWrappedView()
	{
		// Returns the wrapped view as an ImageView, so callers of getWrappedView() get the same object as g().
		return g();
	}
}
