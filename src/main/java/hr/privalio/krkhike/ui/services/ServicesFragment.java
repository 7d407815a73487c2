/*
 * Shows the services loaded from the repository, topped by two tappable header rows that start
 * emergency phone calls. After the base list fragment sets up its view, both headers are inflated
 * from the same layout, given an icon and a title, and added to the list. Taps on them come back
 * to onClick, which tells them apart by object identity and dials the matching number. The adapter
 * shows each service with its type as the subtitle.
 */
package hr.privalio.krkhike.ui.services;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.Service;
import hr.privalio.krkhike.db.repository.ServiceRepository;
import hr.privalio.krkhike.ui.general.ViewExpansionListener;
import hr.privalio.krkhike.ui.general.adapter.AbstractBikeAdapter;
import hr.privalio.krkhike.ui.general.adapter.ContactAdapter;
import hr.privalio.krkhike.ui.general.fragment.AbstractListFragment;
import hr.privalio.krkhike.utils.Utils;

import java.util.List;

public class ServicesFragment extends AbstractListFragment<Service> implements View.OnClickListener, ViewExpansionListener {
    /**
     * Kept so onClick can match the tapped view by reference; both headers come from one layout,
     * so identity is the only way to tell them apart.
     */
    private View header112;
    private View headerGss;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupHeaders();
    }

    private void setupHeaders() {
        header112 = getActivity().getLayoutInflater().inflate(R.layout.header_help, null, false);
        headerGss = getActivity().getLayoutInflater().inflate(R.layout.header_help, null, false);

        setupHeader(header112, R.drawable.logo_112, getString(R.string.help_112));
        setupHeader(headerGss, R.drawable.logo_gss, getString(R.string.help_gss));
    }

    /**
     * Relies on listView already existing; setupHeaders is only called after super.onViewCreated
     * has run.
     */
    private void setupHeader(View v, int icon, String title) {
        ((ImageView) v.findViewById(R.id.help_icon)).setImageResource(icon);
        ((TextView) v.findViewById(R.id.help_title)).setText(title);

        v.setOnClickListener(this);

        listView.addHeaderView(v);
    }

    @Override
    protected AbstractBikeAdapter<Service> getAdapter() {
        Context context = getActivity();

        List<Service> services = new ServiceRepository(context).getAll();
        return new ServicesAdapter(services, context);
    }

    /**
     * Taps on service rows do nothing here; calls are started only from the header rows through
     * onClick.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onClick(View v) {
        if (v == header112) {
            Utils.onPhone(getActivity(), getString(R.string.phone_112));
        } else if (v == headerGss) {
            Utils.onPhone(getActivity(), getString(R.string.phone_gss));
        }
    }

    @Override
    public void onUpdate(boolean isExpanded) {
    }

    private class ServicesAdapter extends ContactAdapter<Service> {
        public ServicesAdapter(List<Service> items, Context context) {
            super(items, context);

            // Registers the fragment for expansion updates, which onUpdate currently ignores.
            setOnExpandListener(ServicesFragment.this);
        }

        @Override
        protected String getSubtitle(Service item) {
            return item.getType();
        }

    }
}
