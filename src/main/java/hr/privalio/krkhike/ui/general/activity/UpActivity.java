package hr.privalio.krkhike.ui.general.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import hr.privalio.krkhike.R;

/**
 * A screen with the up button in its action bar; its fragment goes into R.id.content_frame.
 */
public abstract class UpActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Subclasses load their item at the end of onCreate, so the title is read only after it.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (!isFinishing()) {
			setTitle(getActionBarTitle());
		}
	}

	protected int getLayoutId() {
		return R.layout.activity_up;
	}

	protected abstract String getActionBarTitle();

	protected void replaceFragment(Fragment fragment, Bundle args) {
		fragment.setArguments(args);
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
