/*
 * Base for screens reached from the navigation drawer. onCreate sets the subclass's layout and
 * title, turns the action bar's home button into the drawer opener and fills the drawer list from
 * DrawerMenuItem.values(). Tapping an item closes the drawer and starts that item's activity. It
 * then finishes this screen unless the subclass overrides shouldFinish. Subclasses put their
 * content into R.id.content_frame with replaceFragment.
 */
package hr.privalio.krkhike.ui.general.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.ui.general.drawermenu.DrawerMenuItem;

/**
 * A screen with the drawer menu; its fragment goes into R.id.content_frame.
 */
public abstract class MenuActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	private DrawerLayout drawerLayout;
	private ListView drawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called from onCreate, so an override can't rely on subclass fields set later. The
		// returned layout must contain drawer_layout, drawer_list and content_frame, or the
		// lookups below fail.
		setContentView(getLayoutId());
		setTitle(getActionBarTitle());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.drawer_list);
		// The enum values only size the list; getView overwrites each row's text and icon from
		// DrawerMenuItem.getByPosition, so that lookup must follow the same order as values().
		drawerList.setAdapter(new ArrayAdapter<DrawerMenuItem>(this, android.R.layout.simple_list_item_1,
				DrawerMenuItem.values()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				DrawerMenuItem item = DrawerMenuItem.getByPosition(position);
				view.setText(item.title);
				// The icon goes on the left; the zeros mean no drawable on the top, right or
				// bottom.
				view.setCompoundDrawablesWithIntrinsicBounds(item.drawable, 0, 0, 0);
				return view;
			}
		});
		drawerList.setOnItemClickListener(this);
	}

	protected int getLayoutId() {
		return R.layout.activity_menu;
	}

	protected abstract String getActionBarTitle();

	/**
	 * Whether this screen closes when another menu item is opened.
	 */
	protected boolean shouldFinish() {
		return true;
	}

	protected void replaceFragment(Fragment fragment, Bundle args) {
		fragment.setArguments(args);
		// replace removes whatever fragment content_frame already holds. The transaction isn't
		// added to the back stack, so Back leaves the activity instead of restoring the previous
		// fragment.
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The home button opens the drawer here rather than navigating up.
			drawerLayout.openDrawer(drawerList);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		drawerLayout.closeDrawer(drawerList);
		// The drawer position maps straight to the activity class. With the default shouldFinish,
		// the current screen is finished after the start, so Back doesn't return to it.
		startActivity(new Intent(this, DrawerMenuItem.getByPosition(position).activityClass));
		if (shouldFinish()) {
			finish();
		}
	}
}
