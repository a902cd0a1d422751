/*
 * Implementers show and hide their overlay through these two calls.
 */
package app.bridarix.com.e4e.interfaces;

/** A screen with a loading overlay over its content. */
public interface LoadingView {
    void showLoading();

    void hideLoading();
}
