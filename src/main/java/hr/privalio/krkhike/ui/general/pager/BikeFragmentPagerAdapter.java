/*
 * Pager adapter that builds each page's fragment from a FragmentPage description. It reuses a
 * fragment already registered with the fragment manager under the page's tag, and otherwise
 * instantiates the named class and gives it the page's arguments.
 */
package hr.privalio.krkhike.ui.general.pager;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.List;

public class BikeFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<FragmentPage> pages;
	private FragmentManager fm;
	private Activity activity;

	public BikeFragmentPagerAdapter(FragmentManager fm, List<FragmentPage> pages, Activity activity) {
		super(fm);
		this.fm = fm;
		this.pages = pages;
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int pos) {
		FragmentPage page = pages.get(pos);
		String tag = page.getTag();
		Fragment fragment = fm.findFragmentByTag(tag);
		if (fragment == null) {
			// Fragment.instantiate needs the class to be public with a public no-argument
			// constructor.
			fragment = Fragment.instantiate(activity, page.getFragmentClassName());
			fragment.setArguments(page.getArgs());
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int pos) {
		// The title is the page tag, which FragmentPage sets to the fragment class name.
		return pages.get(pos).getTag();
	}
}
