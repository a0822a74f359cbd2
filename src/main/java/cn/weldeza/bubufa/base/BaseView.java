/*
 * Empty view root; P names the view's presenter type without adding methods.
 */
package cn.weldeza.bubufa.base;

public interface BaseView<P> {
}
