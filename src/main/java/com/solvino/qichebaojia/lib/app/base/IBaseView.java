package com.solvino.qichebaojia.lib.app.base;

/**
 * A view that a presenter drives.
 */
public interface IBaseView {
}
