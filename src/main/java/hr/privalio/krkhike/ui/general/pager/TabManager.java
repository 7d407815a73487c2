/*
 * Keeps a row of tab views in step with a ViewPager. Selecting a page, by swiping or by tapping a
 * tab, repaints every tab background so only the current one shows the selected drawable.
 * Instances come only from Builder, which must be given the view pager before the pages, because
 * setPages reads the pager to install the adapter. Each tab view is tagged with its child index,
 * and onClick reads that index back as the page position.
 */
package hr.privalio.krkhike.ui.general.pager;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TabManager implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Child count of the tab container, captured in setTabViews. Tab i is paired with page i.
	 */
	private int nTabs;

	private int tabSelectedDrawable;
	private int tabNotSelectedDrawable;
	private ViewGroup tabViewsContainer;
	private ViewPager viewPager;

	private TabManager() {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updateTabs(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View view) {
		// The tag is the Integer index stored by setTabViews.
		int pos = (Integer)view.getTag();
		viewPager.setCurrentItem(pos);
		// Repaints directly, because setCurrentItem does not report a selection when the tapped
		// tab is already current.
		onPageSelected(pos);
	}

	private void updateTabs(int currentPos) {
		for (int i = 0; i < nTabs; i++) {
			if (i == currentPos) {
				tabViewsContainer.getChildAt(i).setBackgroundResource(tabSelectedDrawable);
			} else {
				tabViewsContainer.getChildAt(i).setBackgroundResource(tabNotSelectedDrawable);
			}
		}
	}

	public static class Builder {
		private TabManager tabManager;
		private Activity activity;

		public Builder(Activity activity) {
			this.activity = activity;
			this.tabManager = new TabManager();
		}

		public TabManager.Builder setViewPager(ViewPager viewPager) {
			tabManager.viewPager = viewPager;
			// Keeps two pages on each side of the current one alive instead of the default one.
			viewPager.setOffscreenPageLimit(2);
			viewPager.setOnPageChangeListener(tabManager);
			return this;
		}

		public TabManager.Builder setPages(List<FragmentPage> pages) {
			if (tabManager.viewPager == null) {
				throw new IllegalArgumentException("Set view pager first!");
			}
			// Builds the adapter from the activity's fragment manager; the pages list is used as
			// given.
			tabManager.viewPager.setAdapter(new BikeFragmentPagerAdapter(activity.getFragmentManager(), pages, activity));
			return this;
		}

		public Builder setTabViews(ViewGroup tabViewsContainer) {
			tabManager.tabViewsContainer = tabViewsContainer;
			// Every child of the container becomes a tab, in child order.
			tabManager.nTabs = tabViewsContainer.getChildCount();
			for (int i = 0; i < tabManager.nTabs; i++) {
				View tabView = tabViewsContainer.getChildAt(i);
				tabView.setOnClickListener(tabManager);
				tabView.setTag(i);
			}
			return this;
		}

		/**
		 * Until this is called both drawables are 0, and setBackgroundResource(0) clears a tab's
		 * background.
		 */
		public Builder setTabDrawables(int tabSelectedDrawable, int tabNotSelectedDrawable) {
			tabManager.tabSelectedDrawable = tabSelectedDrawable;
			tabManager.tabNotSelectedDrawable = tabNotSelectedDrawable;
			return this;
		}

		/**
		 * Paints no tabs; they keep their layout backgrounds until the first page selection.
		 */
		public TabManager build() {
			return tabManager;
		}
	}
}
