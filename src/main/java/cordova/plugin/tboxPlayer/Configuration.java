package cordova.plugin.tboxPlayer;

/**
 * A row of the settings menu.
 */
class Configuration {
    /**
     * The activity treats number 1 as the quality row and any other number as logout.
     */
    public int number;
    public String name;

    /**
     * The two flags are not read by any caller.
     */
    public Configuration(int _number, String _name, boolean _selected, boolean _enabled) {
        number = _number;
        name = _name;
    }
}
