package hr.privalio.krkhike.ui.general;

/**
 * Told the new state each time an expandable view opens or closes.
 */
public interface ViewExpansionListener {
	void onUpdate(boolean isExpanded);
}
