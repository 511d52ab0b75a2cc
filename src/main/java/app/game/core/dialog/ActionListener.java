package app.game.core.dialog;

/**
 * What an alert's button does when tapped (SocketClient).
 */
public interface ActionListener {
    void onAction();
}
