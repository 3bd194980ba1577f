package cordova.plugin.tboxPlayer;

/**
 * A channel's programme guide, as Channel.addEpg takes it; nothing reads it yet.
 */
class Epg {
}
