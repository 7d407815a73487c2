/*
 * Binds and clears the listView field of AbstractListFragment by looking up the R.id.list view in
 * the given source; findRequiredView fails when that view is absent.
 */
package hr.privalio.krkhike.ui.general.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import hr.privalio.krkhike.R;

public class AbstractListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AbstractListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) view;
  }

  /**
   * Drops the reference so the fragment no longer holds the view.
   */
  public static void reset(AbstractListFragment target) {
    target.listView = null;
  }
}
