/*
 * An image button that passes the address from setEmail to Utils.onEmail when tapped. It is
 * disabled while that address is null or empty.
 */
package hr.privalio.krkhike.ui.general.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import hr.privalio.krkhike.utils.Utils;

public class EmailImageButton extends ImageButton implements View.OnClickListener {
	private String email;

	public EmailImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setEmail(String email) {
		this.email = email;
		// Null is checked first, so isEmpty is never called on a null address.
		if (email == null || email.isEmpty()) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	@Override
	public void onClick(View view) {
		Utils.onEmail(getContext(), email);
	}
}
