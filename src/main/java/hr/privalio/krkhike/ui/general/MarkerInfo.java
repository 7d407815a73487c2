package hr.privalio.krkhike.ui.general;

/**
 * What a map marker stands for: the type and id of the item.
 */
public class MarkerInfo {

	public enum MarkerType {
		TOURIST_OFFICE
	}

	private final MarkerType type;
	private final int id;

	public MarkerInfo(MarkerType type, int id) {
		this.type = type;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public MarkerType getType() {
		return type;
	}
}
