package hr.privalio.krkhike.db.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

/**
 * Fields every API item carries. The id is the API's id and the row's id.
 */
public class Data implements Serializable {

	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private Date created_at;
	@DatabaseField
	private Date updated_at;

	public int getId() {
		return id;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

	/**
	 * Called before the item is stored; subclasses refresh what they derive from their fields.
	 */
	public void update() {
	}
}
