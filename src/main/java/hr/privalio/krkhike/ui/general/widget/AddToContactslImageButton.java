/*
 * An image button that, when tapped, passes the name, phone and email last given to setContactInfo
 * to Utils.onAddToContacts. Until setContactInfo is called, all three values are null.
 */
package hr.privalio.krkhike.ui.general.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import hr.privalio.krkhike.utils.Utils;

public class AddToContactslImageButton extends ImageButton implements View.OnClickListener {
	private String name;
	private String phone;
	private String email;

	public AddToContactslImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	/**
	 * Unlike the other action buttons, this does not change the enabled state, so empty values
	 * still reach the click handler.
	 */
	public void setContactInfo(String name, String phone, String email) {
		this.name = name;
		this.phone = phone;
		this.email = email;
	}

	@Override
	public void onClick(View view) {
		Utils.onAddToContacts(getContext(), name, phone, email);
	}
}
