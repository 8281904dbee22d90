// Stand-in for the LayaAir engine's runtime proxy type: what the host app hands the engine.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
