/*
 * Holds one channel's data as public fields set by either constructor, plus an optional programme
 * guide attached later through addEpg.
 */
package cordova.plugin.tboxPlayer;

class Channel {
    public int id;
    public String name;
    public int number;
    public String hls;
    public String guide;
    public String poster;
    public boolean aonly;
    public int rating;
    public String logo;
    public Epg epg;

    /**
     * Leaves logo null; use the second constructor when a logo address is known.
     */
    public Channel(int _id, int _number, String _name, String _hls, String _guide, String _poster, boolean _aonly, int _rating) {
        id = _id;
        name = _name;
        number = _number;
        hls = _hls;
        guide = _guide;
        poster = _poster;
        aonly = _aonly;
        rating = _rating;
    }

    public Channel(int _id, int _number, String _name, String _hls, String _guide, String _poster, boolean _aonly, int _rating, String logo) {
        id = _id;
        name = _name;
        number = _number;
        hls = _hls;
        guide = _guide;
        poster = _poster;
        aonly = _aonly;
        rating = _rating;
        this.logo = logo;
    }

    /**
     * Replaces any guide attached earlier; passing null detaches it.
     */
    public void addEpg(Epg epg) {
        this.epg = epg;
    }
}
