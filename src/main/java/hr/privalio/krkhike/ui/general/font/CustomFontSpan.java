/*
 * A text span that applies one of the bundled fonts to the characters it covers. It calls
 * Font.apply for both measuring and drawing, so line layout and rendering use the same typeface.
 */
package hr.privalio.krkhike.ui.general.font;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class CustomFontSpan extends MetricAffectingSpan {

	private Context context;
	private Font font;

	public CustomFontSpan(Context context, Font font) {
		this.context = context;
		this.font = font;
	}

	@Override
	public void updateMeasureState(TextPaint textPaint) {
		font.apply(context, textPaint);
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		font.apply(context, textPaint);
	}
}
