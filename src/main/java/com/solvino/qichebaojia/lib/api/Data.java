/*
 * Implemented by a row to supply its id, its layout type and whether it heads a section, plus its
 * display texts and a pinned flag that the list can set and read back.
 */
package com.solvino.qichebaojia.lib.api;

/**
 * A row of a sectioned list: its id, whether it heads a section, its view type, and the texts,
 * logo and pinned state that the row shows.
 */
public interface Data {
    long getLongId();

    boolean isSectionHeader();

    int getViewType();

    String getText();

    String getMLogo();

    String getTitle();

    String getSubTitle();

    void setPinned(boolean pinned);

    boolean isPinned();
}
