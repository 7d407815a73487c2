/*
 * Lists the two track displays, list and map, each with a fixed integer code.
 */
package hr.privalio.krkhike.ui.track.all;

public enum TrackViewType
{
    LIST(0),
    MAP(1),;

    public final int code;

    private TrackViewType(int code)
    {
        this.code = code;
    }
}
