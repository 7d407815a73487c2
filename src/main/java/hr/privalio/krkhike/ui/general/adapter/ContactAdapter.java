/*
 * Base adapter for contact items, built on list_item_contact rows. Each row shows the name, a
 * subtitle chosen by the subclass, the address, phone, email and web text, and its action buttons
 * are wired to the same values. The row's root is an ExpandableLinerLayout. setupView gives it the
 * details panel, the expand indicator and the name view, and passes on the single listener set
 * through setOnExpandListener. Subclasses supply only getSubtitle.
 */
package hr.privalio.krkhike.ui.general.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import hr.privalio.krkhike.R;
import hr.privalio.krkhike.db.model.Data;
import hr.privalio.krkhike.db.model.interfaces.Contact;
import hr.privalio.krkhike.ui.general.ViewExpansionListener;
import hr.privalio.krkhike.ui.general.widget.AddToContactslImageButton;
import hr.privalio.krkhike.ui.general.widget.DirectionsImageButton;
import hr.privalio.krkhike.ui.general.widget.EmailImageButton;
import hr.privalio.krkhike.ui.general.widget.ExpandableLinerLayout;
import hr.privalio.krkhike.ui.general.widget.OpenWebImageButton;
import hr.privalio.krkhike.ui.general.widget.PhoneCallImageButton;

import java.util.List;

/**
 * Rows with a name and subtitle that expand to the contact details and their buttons.
 */
public abstract class ContactAdapter<T extends Data & Contact> extends AbstractDataAdapter<T> {
	/**
	 * One listener shared by all rows and null until set; rows bound before setOnExpandListener is
	 * called get it only when they are bound again.
	 */
	private ViewExpansionListener expandListener;

	public ContactAdapter(List<T> items, Context context) {
		super(items, context);
	}

	protected abstract String getSubtitle(T item);

	public void setOnExpandListener(ViewExpansionListener expandListener) {
		this.expandListener = expandListener;
	}

	@Override
	protected int getLayout() {
		return R.layout.list_item_contact;
	}

	@Override
	protected View setupView(T item, View view, int pos) {
		// Kept in a local because setViews below also receives it.
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(item.getName());
		((TextView) view.findViewById(R.id.subtitle)).setText(getSubtitle(item));
		((TextView) view.findViewById(R.id.address)).setText(item.getFullAddress());
		((TextView) view.findViewById(R.id.phone)).setText(item.getPhone());
		((TextView) view.findViewById(R.id.email)).setText(item.getEmail());
		((TextView) view.findViewById(R.id.web)).setText(item.getUrl());

		((PhoneCallImageButton) view.findViewById(R.id.btnPhone)).setPhoneNumber(item.getPhone());
		((EmailImageButton) view.findViewById(R.id.btnEmail)).setEmail(item.getEmail());
		((OpenWebImageButton) view.findViewById(R.id.btnWeb)).setUrl(item.getUrl());
		((DirectionsImageButton) view.findViewById(R.id.btnAddress)).setTargetLocation(item.getPosition());
		((AddToContactslImageButton) view.findViewById(R.id.btnAddContact))
				.setContactInfo(item.getName(), item.getPhone(), item.getEmail());

		// Each button receives the same value that the text above shows, so what is displayed and
		// what its action uses agree. The cast requires the layout's root to be an
		// ExpandableLinerLayout. setViews and the listener are applied on every bind because rows
		// are recycled.
		ExpandableLinerLayout row = (ExpandableLinerLayout) view;
		row.setViews(view.findViewById(R.id.details), view.findViewById(R.id.expand_indicator), name);
		row.setOnExpandListener(expandListener);
		return view;
	}
}
