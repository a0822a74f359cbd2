/*
 * Adds toast display to views, from either a message string or an id.
 */
package cn.weldeza.bubufa.base;

public interface CommView<P> extends BaseView<P> {
    void showToast(String msg);

    void showToast(int id);
}
