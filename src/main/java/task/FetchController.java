/*
 * Two lifecycle calls a fragment makes on its list controller.
 */
package task;

/**
 * A list controller as its fragment drives it: ready once the fragment's views are attached,
 * destroyed with the fragment.
 */
public interface FetchController {

    void onReady();

    void onDestroy();
}
