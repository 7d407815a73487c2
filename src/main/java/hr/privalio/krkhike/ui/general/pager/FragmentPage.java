/*
 * Describes one pager page: the fragment class to instantiate, its argument bundle, and a tag. The
 * constructor sets the tag to the class name, so two pages of the same class share a tag.
 */
package hr.privalio.krkhike.ui.general.pager;

import android.os.Bundle;

public class FragmentPage {
	private String tag;
	private String fragmentClassName;
	private Bundle args;

	public FragmentPage(String fragmentClassName, Bundle args) {
		this.tag = fragmentClassName;
		this.fragmentClassName = fragmentClassName;
		this.args = args;
	}

	public String getTag() {
		return tag;
	}

	public String getFragmentClassName() {
		return fragmentClassName;
	}

	public Bundle getArgs() {
		return args;
	}
}
