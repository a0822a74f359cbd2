/*
 * Empty marker that every presenter in these contracts extends as a shared supertype.
 */
package cn.weldeza.bubufa.base;

public interface BasePresenter {
}
