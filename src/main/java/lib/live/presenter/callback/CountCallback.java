package lib.live.presenter.callback;

/**
 * Listener type of RelationPresenter's count results.
 */
public interface CountCallback {
}
