package hr.privalio.krkhike.ui.general.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates the subclass's layout, injects its views, then loads its data and sets up the UI.
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.inject(this, view);
		loadData();
		updateUi();
		return view;
	}

	protected abstract int getLayoutId();

	protected abstract void loadData();

	protected abstract void updateUi();
}
