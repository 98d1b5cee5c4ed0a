package com.ralsadex.launcherpro.common.view.celllayout;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface CellIndexMapper {

    /**
     * 将给定的 x, y 映射为格网点坐标。
     * @param x
     * @param y
     * @return 格网点的坐标
     */
    int[] toCellCoordinates(int x, int y);
}
