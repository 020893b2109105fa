/*
 * Pages through intro images, one fragment per entry in the image array. The constructor stores
 * the context and images in static fields of IntroductFragment that every fragment reads, so a new
 * adapter replaces them for all pages. The page showing R.drawable.ydy4 gets a click listener, and
 * finishIntroduction saves the version name, opens MainActivity and finishes the hosting activity.
 */
package com.solvivo.txdai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvivo.txdai.BaseActivity;
import com.solvivo.txdai.R;
import com.solvivo.txdai.activity.common.MainActivity;
import com.solvivo.txdai.api.NetworkUtil;
import com.solvivo.txdai.util.SharedPreferencesUtils;

import java.lang.ref.SoftReference;

public class IntroductPagerAdapter extends FragmentStatePagerAdapter {

	public IntroductPagerAdapter(FragmentManager fm,Context context,int[] pageImages) {
		super(fm);
		// Static, so fragments the pager creates later can read it; finishIntroduction casts it to
		// BaseActivity.
		IntroductFragment.appContext = context;
		IntroductFragment.pageImages = pageImages;
	}

	@Override
	public int getCount() {
		// A null image array gives zero pages instead of throwing.
		return IntroductFragment.pageImages == null ? 0 : IntroductFragment.pageImages.length;
	}

	@Override
	public Fragment getItem(int index) {
		return IntroductFragment.newInstance(index);
	}

	/**
	 * 引导页，每页显示一张图片，最后一页点击后进入主界面
	 */
	public static class IntroductFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String SECTION_NUMBER_KEY = "section_number";
		private static int[] pageImages = null;
		private static Context appContext = null;
		/**
		 * Holds only the most recently created page's view, because each onCreateView replaces it.
		 */
		private static SoftReference<View> cachedView = null;
		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static IntroductFragment newInstance(int sectionNumber) {
			// The index goes into the arguments Bundle, so a fragment rebuilt from its arguments
			// still knows its page.
			IntroductFragment fragment = new IntroductFragment();
			Bundle args = new Bundle();
			args.putInt(SECTION_NUMBER_KEY, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		public IntroductFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The stored index must be below pageImages.length; for example, index 2 with three
			// images shows the third image.
			cachedView = createPageView(pageImages[getArguments().getInt(SECTION_NUMBER_KEY)]);
			return cachedView.get();
		}

		private SoftReference<View> createPageView(int imageId){
			// Inflates through the static appContext rather than the inflater passed to
			// onCreateView, with no parent.
			View introductPageLayout = LayoutInflater.from(appContext).inflate(R.layout.introduct_page_item, null);
			ImageView imgPage = (ImageView)introductPageLayout.findViewById(R.id.imgPage);
			imgPage.setImageResource(imageId);
			// Matched by image resource, not by index, so whichever page shows ydy4 gets the
			// listener.
			if(imageId == R.drawable.ydy4)
				imgPage.setOnClickListener(new IntroductFragmentClickListener(this));
			
			return new SoftReference<View>(introductPageLayout);
		}
		
		public void finishIntroduction(){
			// Clears the soft reference to the last created page view before leaving.
			if(cachedView!=null)
				cachedView.clear();

			SharedPreferencesUtils spUtils = new SharedPreferencesUtils(appContext);
			// Records NetworkUtil.versionName under "appversion" before MainActivity starts.
			spUtils.putString("appversion", "appversion", NetworkUtil.versionName);
			
			Intent intent = new Intent(appContext, MainActivity.class);
			((BaseActivity)appContext).startPage(intent);
			System.gc();
			((BaseActivity)appContext).finish();
		}
	}
}
