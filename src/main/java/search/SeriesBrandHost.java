/*
 * Reads the series and brand ids one at a time but sets both together in one call.
 */
package search;

/**
 * A search screen that narrows its results to the car series/brand the last query named (-1: none).
 */
public interface SeriesBrandHost {
    long getSeriesId();

    long getBrandId();

    void setSeriesAndBrand(long seriesId, long brandId);
}
