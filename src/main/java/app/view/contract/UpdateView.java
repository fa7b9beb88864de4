/*
 * Contract that UpdateCheckCallback uses to report update status or a message.
 */
package app.view.contract;

public interface UpdateView {
    void showUpdateMessage(String message);

    void showUpdateAvailable();

    void showUpToDate();
}
