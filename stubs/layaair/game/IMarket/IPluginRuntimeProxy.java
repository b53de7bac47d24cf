// Stand-in for the LayaAir runtime: what the engine is handed to reach its host activity.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
